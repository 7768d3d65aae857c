/*
 * Holds the WeChat Pay settings as nullable strings: app id, partner key, partner id, notify URL
 * and a unified-order value. Each one has a getter and a setter that stores the value without
 * checking it; PayBean keeps an instance of this type in weixinPayParameterBean.
 */
package com.telnonia.android.main.bean;

public class WeixinPayParameterBean {

    private String App_id = null;

    private String Partner_key = null;

    private String Partner_id = null;

    private String Notify_url = null;

    private String Unifiedorder = null;

    public String getApp_id() {
        return App_id;
    }

    public void setApp_id(String app_id) {
        App_id = app_id;
    }

    public String getPartner_key() {
        return Partner_key;
    }

    public void setPartner_key(String partner_key) {
        Partner_key = partner_key;
    }

    public String getPartner_id() {
        return Partner_id;
    }

    public void setPartner_id(String partner_id) {
        Partner_id = partner_id;
    }

    public String getNotify_url() {
        return Notify_url;
    }

    public void setNotify_url(String notify_url) {
        Notify_url = notify_url;
    }

    public String getUnifiedorder() {
        return Unifiedorder;
    }

    public void setUnifiedorder(String unifiedorder) {
        Unifiedorder = unifiedorder;
    }
}
