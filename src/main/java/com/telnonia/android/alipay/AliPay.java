/*
 * Builds an Alipay order string from the trade fields stored on the shared instance and the
 * merchant parameters in PayBean, signs it with SHA1withRSA, and hands it to the Alipay SDK on a
 * new thread. setTradeInfo must run before pay, because pay reads what it stored. The SDK's result
 * string is reduced to its resultStatus on the UI thread, which chooses the toast and, on success,
 * loads the pay-success page.
 */
package com.telnonia.android.alipay;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.telnonia.android.main.bean.AliPayParameterBean;
import com.telnonia.android.main.bean.PayBean;
import com.telnonia.android.main.business.web.LoadWeb;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付:用PayBean中的支付参数生成订单信息,RSA签名后在后台线程调起支付
 */
public class AliPay {
    /**
     * These are compared with what getResultStatus extracts; any other status, including an empty
     * one, is reported as a failure.
     */
    public static final String RESULT_STATUS_SUCCESS = "9000";
    public static final String RESULT_STATUS_CONFIRMING = "8000";

    private static final AliPay ALI_PAY = new AliPay();

    private Activity activity;
    private String outTradeNo;
    private String subject;
    private String body;
    private String price;

    private AliPay() {
    }

    public static AliPay getInstance() {
        return ALI_PAY;
    }

    public void setTradeInfo(Activity activity, String outTradeNo, String subject, String body, String price) {
        this.activity = activity;
        this.outTradeNo = outTradeNo;
        this.subject = subject;
        this.body = body;
        this.price = price;
    }

    public void pay() {
        // Captured in a final local, so both runnables use the activity present when pay began
        // even if setTradeInfo runs again meanwhile.
        final Activity payActivity = activity;
        final String orderInfo = getOrderInfo(PayBean.aliPayParameterBean);
        String sign;
        try {
            // The Base64 signature is URL-encoded because it sits inside the ampersand-joined
            // payInfo; a key or signing error stops here with a toast, before any thread starts.
            sign = URLEncoder.encode(sign(orderInfo, PayBean.aliPayParameterBean.getPrivate_key()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(payActivity, "支付宝订单签名失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // sign and sign_type are appended after the signed content, so they are not part of what
        // was signed.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, which is why it runs off the
                // UI thread.
                final String result = new PayTask(payActivity).pay(payInfo, true);
                payActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(payActivity, getResultStatus(result));
                    }
                });
            }
        }).start();
    }

    /**
     * 订单信息,各项形如 key="value",以&连接
     */
    public String getOrderInfo(AliPayParameterBean parameter) {
        // This exact string is what gets signed, so any change to field order or quoting changes
        // the signature.
        return "partner=\"" + parameter.getPartner() + "\""
                + "&seller_id=\"" + parameter.getPartner_email() + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + parameter.getNotify_url() + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * SHA1withRSA签名,私钥为Base64的PKCS8
     */
    public static String sign(String content, String privateKey) throws Exception {
        // The key is Base64-decoded and parsed as PKCS#8; a malformed key throws to the caller.
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        // NO_WRAP keeps the signature on one line, with no newlines inside payInfo.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 从 resultStatus={9000};memo={...};result={...} 中取出resultStatus
     */
    public static String getResultStatus(String result) {
        // Example: for resultStatus={9000};memo={};result={} the first item yields 9000, the text
        // between its opening brace and last closing brace.
        for (String item : result.split(";")) {
            if (item.startsWith("resultStatus={")) {
                return item.substring("resultStatus={".length(), item.lastIndexOf('}'));
            }
        }
        // With no resultStatus item the empty string is returned, and handleResult treats it as
        // failure.
        return "";
    }

    private void handleResult(Activity payActivity, String resultStatus) {
        if (RESULT_STATUS_SUCCESS.equals(resultStatus)) {
            Toast.makeText(payActivity, "支付成功", Toast.LENGTH_SHORT).show();
            LoadWeb.getSingleton().loadData(LoadWeb.getSingleton().getPaySuccessCallBackUrl());
        } else if (RESULT_STATUS_CONFIRMING.equals(resultStatus)) {
            Toast.makeText(payActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(payActivity, "支付失败:" + resultStatus, Toast.LENGTH_SHORT).show();
        }
    }
}
