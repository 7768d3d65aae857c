/*
 * Static holders for payment settings shared across the app: one field for the Alipay bean, one
 * for the WeChat bean, and a list capped at two entries whose size is mirrored in
 * ARRAY_LIST_COUNT.
 */
package com.telnonia.android.main.bean;

import java.util.ArrayList;

public class PayBean {

    /**
     * 支付基本信息存储队列
     */
    public static ArrayList<Object> payParameterBeanList = new ArrayList<>();

    public static final int MAX_ARRAY_LIST_COUNT = 2;

    /**
     * 支付宝支付信息
     */
    public static AliPayParameterBean aliPayParameterBean = null;

    /**
     * 微信支付信息
     */
    public static WeixinPayParameterBean weixinPayParameterBean = null;

    /**
     * 支付队列个数,-1为默认,表示队列数未知
     */
    public static int ARRAY_LIST_COUNT = -1;

    /**
     * 存储单个支付参数组对象
     */
    public static void addPayParameterBean(Object payParameterBean) {
        // Entries beyond the cap are dropped silently, but the count is still refreshed; for
        // example a third add leaves both the list size and ARRAY_LIST_COUNT at 2, and before any
        // add the count stays -1.
        if (payParameterBeanList.size() < MAX_ARRAY_LIST_COUNT) {
            payParameterBeanList.add(payParameterBean);
        }
        ARRAY_LIST_COUNT = payParameterBeanList.size();
    }
}
