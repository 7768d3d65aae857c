// Stand-in for the payment SDK's PayTask (not served by any registry): answers UNPAID (6001, user
// cancelled) unless a test calls setPaid(true); an order without "sign=" answers 4000 (order error).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid = false;

    /** Test hook: make pay() answer 9000 (paid). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    /** Call off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || !orderInfo.contains("sign=")) {
            return "resultStatus={4000};memo={订单信息错误};result={}";
        }
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }
}
