/*
 * Holds the Alipay settings (notify URL, partner, partner email and private key) as nullable
 * strings. Each one has a getter and a setter that stores the value without checking it; PayBean
 * has a static field of this type.
 */
package com.telnonia.android.main.bean;

/**
 * 支付宝基本信息Bean
 */

public class AliPayParameterBean {

    private String Notify_url = null;

    private String Partner = null;

    private String Partner_email = null;

    private String Private_key = null;


    public String getNotify_url() {
        return Notify_url;
    }

    public void setNotify_url(String notify_url) {
        Notify_url = notify_url;
    }

    public String getPartner() {
        return Partner;
    }

    public void setPartner(String partner) {
        Partner = partner;
    }

    public String getPartner_email() {
        return Partner_email;
    }

    public void setPartner_email(String partner_email) {
        Partner_email = partner_email;
    }

    public String getPrivate_key() {
        return Private_key;
    }

    public void setPrivate_key(String private_key) {
        Private_key = private_key;
    }
}
