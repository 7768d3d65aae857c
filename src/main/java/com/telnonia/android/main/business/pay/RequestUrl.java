/*
 * Sends a blocking POST of an XML body over the shared OkHttp client and returns the response
 * text.
 */
package com.telnonia.android.main.business.pay;

import com.tianrun.okhttp.OkHttpUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 支付相关的同步请求,须在后台线程调用
 */
public class RequestUrl {
    /**
     * 向微信统一下单接口POST XML
     *
     * @return 返回的内容,失败为null
     */
    public static String requestWeChatPayUnifiedorder(String url, String xml) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml)).build();
        // The response is closed whether or not it succeeded. A non-2xx status, or any exception
        // during the call or while reading the body, gives null instead of throwing.
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
