/*
 * Requests an access token from Interface.TOKEN_URL and stores it in Env.token. getToken stamps
 * the current time into both the timestamp field and a request bean, signs the bean with
 * generateSign, serializes it with Gson and posts it as a string body. GetTokenCallback reads the
 * accesstoken value from the reply. tokenTask runs getToken in the background. generateSign reads
 * the timestamp field, so getToken sets that field first.
 */
package com.telnonia.android.main.business.token;

import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.android.async.SimpleTask;
import com.tianrun.okhttp.OkHttpUtils;
import com.tianrun.okhttp.callback.StringCallback;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.utils.DateTimeUtils;
import com.telnonia.android.utils.JsonUtils;
import com.telnonia.android.utils.StringEncode;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 获取token的工具类
 */
public class Token {

    public String tokenUrl = Interface.TOKEN_URL;
    /**
     * Stays -1 until getToken runs; generateSign hashes whatever value is here.
     */
    public long timestamp = -1;

    public SimpleTask<?> tokenTask = new SimpleTask<Void>() {

        protected Void doInBackground() {
            getToken();
            return null;
        }

        protected void onPostExecute(Void result) {

        }
    };

    public void getToken() {
        RequestTokenBean obj = new RequestTokenBean();
        //获取毫秒数
        long currentTimeMillis = DateTimeUtils.now().getTimeInMillis();
        // Set before generateSign reads it, so the signed timestamp matches the one that is
        // posted.
        this.timestamp = currentTimeMillis;
        obj.timestamp = currentTimeMillis;
        obj.sign = generateSign();

        Gson gson = new Gson();
        String json = gson.toJson(obj);
        // The reply is handled in GetTokenCallback rather than returned from this method.
        OkHttpUtils
                .postString()
                .url(tokenUrl)
                .content(json)
                .build()
                .execute(new GetTokenCallback());
    }

    public class GetTokenCallback extends StringCallback {

        /**
         * Errors are ignored, so Env.token keeps its previous value.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

            // Overwrites Env.token with the accesstoken value from the reply, replacing any
            // earlier token.
            Env.token = JsonUtils.getValueFromJson(response, "accesstoken");
            Log.d("幸福逍遥人:是否获取到token", String.valueOf(Env.token != null));
            if(Env.token==null){
            }
        }

        public void inProgress(float progress) {
        }


        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public void onResponse(String response) {

        }

        public void onError(Request request, Exception e) {

        }
    }


    public String generateSign() {
        String companyId = "1";
        // Example: timestamp 1000 gives "appid=&appkey=&COMPANY_ID=1&timestamp=1000", which is
        // hashed with SHA-512. The sign is null if the algorithm is unavailable.
        String methodString = "appid=&appkey=&COMPANY_ID=" + companyId + "&timestamp=" + timestamp;
        String sign = null;

        try {
            sign = StringEncode.digestString(methodString, "SHA-512");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * Gson serializes these fields by name; companyId stays 1 and appid and appkey stay empty,
     * matching the string signed in generateSign.
     */
    class RequestTokenBean {
        String appid = "";
        String appkey = "";
        int companyId = 1;
        long timestamp = -1;
        String sign = null;
    }
}
