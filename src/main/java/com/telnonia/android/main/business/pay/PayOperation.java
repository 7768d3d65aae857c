/*
 * Fetches the Alipay and WeChat Pay parameters from the server through one process-wide instance
 * and keeps each parsed bean in PayBean's static fields. initAllPayParameter starts both GET
 * requests at once, so their callbacks can arrive in either order. Each response leads to
 * parameterReceived, which sets Env.IS_DOWNLOAD_PAY_PARAMETER to true only when both beans are
 * present. The WeChat response also puts its app id into Env and registers that app, keeping the
 * returned API object in Env.IWXAPI.
 */
package com.telnonia.android.main.business.pay;

import com.google.gson.Gson;
import com.tianrun.okhttp.OkHttpUtils;
import com.tianrun.okhttp.callback.StringCallback;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.main.bean.AliPayParameterBean;
import com.telnonia.android.main.bean.PayBean;
import com.telnonia.android.main.bean.WeixinPayParameterBean;
import com.telnonia.android.weixin.WeiXinApplication;
import com.telnonia.android.weixin.WeiXinRegister;

import okhttp3.Call;

/**
 * 从服务器取支付宝和微信的支付参数,存入PayBean;微信参数取到后注册微信
 */
public class PayOperation {
    private static final PayOperation PAY_OPERATION = new PayOperation();

    private PayOperation() {
    }

    public static PayOperation getSingleton() {
        return PAY_OPERATION;
    }

    public void initAllPayParameter() {
        OkHttpUtils.get().url(Interface.ALIPAY_PARAMETER_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PayBean.aliPayParameterBean = new Gson().fromJson(response, AliPayParameterBean.class);
                parameterReceived(PayBean.aliPayParameterBean);
            }
        });
        OkHttpUtils.get().url(Interface.WECHAT_PAY_PARAMETER_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PayBean.weixinPayParameterBean = new Gson().fromJson(response, WeixinPayParameterBean.class);
                // The app id goes into Env first, because the WeiXinApplication passed to
                // registration is built from Env.WECHAT_APP_ID.
                Env.WECHAT_APP_ID = PayBean.weixinPayParameterBean.getApp_id();
                WeiXinApplication weiXinApplication = new WeiXinApplication();
                weiXinApplication.setAppID(Env.WECHAT_APP_ID);
                Env.IWXAPI = WeiXinRegister.RegisterApp(Env.context, weiXinApplication);
                parameterReceived(PayBean.weixinPayParameterBean);
            }
        });
    }

    /**
     * Both callbacks call this, and the flag is recomputed each time, so it turns true on
     * whichever response arrives second. When a request fails, onError leaves its bean as it was,
     * so a bean that was null keeps the flag false.
     */
    private void parameterReceived(Object payParameterBean) {
        PayBean.addPayParameterBean(payParameterBean);
        Env.IS_DOWNLOAD_PAY_PARAMETER = PayBean.aliPayParameterBean != null && PayBean.weixinPayParameterBean != null;
    }
}
