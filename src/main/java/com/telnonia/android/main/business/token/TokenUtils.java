/*
 * Provides an access token, reusing one cached in SharedPreferences while it is still fresh and
 * otherwise fetching a new one in the background. getToken calls getTokenFromSP, which returns the
 * stored token only if its saved time passes the freshness checks and clears the stored entries
 * otherwise. On a miss, getTokenFromUrl starts GetTokenRunnable, which signs and posts a request.
 * GetTokenCallback then sets resultToken and saves it with the current time through saveTokenToSP.
 * The static resultToken is shared by all instances, and activity must be set because the
 * preferences and UI callbacks use it.
 */
package com.telnonia.android.main.business.token;

import android.app.Activity;

import com.google.gson.Gson;
import com.tianrun.okhttp.OkHttpUtils;
import com.tianrun.okhttp.callback.StringCallback;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.utils.DateTimeUtils;
import com.telnonia.android.utils.JsonUtils;
import com.telnonia.android.utils.PreferencesUtils;
import com.telnonia.android.utils.StringEncode;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;

/**
 *   获取服务器产生的token相关的工具类
 */
public class TokenUtils {

    /**
     * Name of the preferences file that holds the token and its save time.
     */
    private static final String TOKEN_TEMP = "token_temp";
    private static final String SETTING_TOKEN_KEY = "token";
    private static final String SETTING_TOKEN_UPDATETIME_KEY = "last_update_time";
    /**
     * Static, so a token fetched through one instance is visible through every other; null while
     * no usable token is known.
     */
    public static String resultToken = null;

    public String tokenUrl = Interface.TOKEN_URL;
    public Activity activity = null;
    public long timestamp = -1;
    /**
     * 2*60*60*1000 = 7,200,000 ms, which getTokenFromSP compares with the value from
     * DateTimeUtils.getTimeInMillisByCalender.
     */
    long timeInMillis = 2*60*60*1000;  // token过期的时间2小时

    /**
     * 构造器
     */
    public TokenUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 判断token是否有效
     * 首先获取SP中的token以及最后修改时间，判断token是否可用，如果token可用，则使用，否则向服务器请求token
     *
     * @return boolean:ture 直接使用，false，没有请求到
     */
    public boolean getToken() {

        // Returns true only for a cached token; a fetch started here still reports false, and its
        // token arrives later in resultToken.
        boolean isGetSuccess = false;

        // 首先请求判断是否有记住token
        String tempToken = getTokenFromSP();

        if (tempToken != null) {
            // A blank cached token such as "  " counts as missing and starts a fetch.
            if(!"".equals(tempToken.trim())){
                resultToken = tempToken;    // 直接使用，ture
                isGetSuccess = true;
            }else{
                resultToken = null;
                // 从服务器读取token值，进而保存到SP中
                getTokenFromUrl();
            }
        }else {
            resultToken = null;

            // 从服务器读取token值，进而保存到SP中
            getTokenFromUrl();
        }
        return isGetSuccess;
    }


    /**
     * 在新线程中获取token，并在Runnable中保存
     */
    public void getTokenFromUrl() {
        // Each call starts its own executor thread, so repeated calls send repeated requests.
        // The thread ends once its request has been sent.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new GetTokenRunnable());
        executorService.shutdown();
    }

    /**
     * SP 中获取token，以及最后修改时间
     */
    public String getTokenFromSP() {
        // The null defaults make missing keys yield null, which sends the method to its final else
        // branch.
        String token = PreferencesUtils.getPreference(activity, TOKEN_TEMP, SETTING_TOKEN_KEY, null);
        String datetime = PreferencesUtils.getPreference(activity, TOKEN_TEMP, SETTING_TOKEN_UPDATETIME_KEY, null);
        if (token != null && datetime != null) {
            DateTimeUtils dt = null;
            try {
                dt = DateTimeUtils.parseDateTime(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar calendar = dt.toCalendar();
            // 比较最后一次修改时间与当前时间，判断token是否有效
            int timeCompareToNow = DateTimeUtils.timeCompareToNow(calendar);
            // A result of 2 is the only case in which the token may be kept; any other value
            // clears the stored entries.
            if (timeCompareToNow == 2) {
                long timeMillisByCalender = DateTimeUtils.getTimeInMillisByCalender(calendar);
                // The token is kept while the value is at most 7,200,000; a value of 7,200,001,
                // for example, clears it.
                if (timeInMillis < timeMillisByCalender) {
                    // 已经过期则清空SP值
                    PreferencesUtils.clearPreference(activity, TOKEN_TEMP);
                    token = null;
                }
            } else {
                // 已经过期则清空SP值
                PreferencesUtils.clearPreference(activity, TOKEN_TEMP);
                token = null;
            }
        } else {
            token = null;
        }

        return token;
    }


    /**
     * 将获取到的token保存到SP中，并设置时间，保存时间根据当前时间设置
     */
    public void saveTokenToSP(String token) {
        // token值被保存
        PreferencesUtils.setPreferences(activity, TOKEN_TEMP, SETTING_TOKEN_KEY, token);
        // 获取当前的时间
        String now = DateTimeUtils.now().toDateTimeString();
        // Stored as toDateTimeString text, which getTokenFromSP later reads back through
        // parseDateTime.
        PreferencesUtils.setPreferences(activity, TOKEN_TEMP, SETTING_TOKEN_UPDATETIME_KEY, now);
    }


    public class GetTokenCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors leave resultToken as it was and save nothing.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });

        }

        @Override
        public void onResponse(String response, int id) {

            // It is assigned before the null check, so a null from getValueFromJson also replaces
            // any earlier resultToken.
            resultToken = JsonUtils.getValueFromJson(response, "accesstoken");
            if(resultToken!=null){
                // Saving stamps the current time, so the two-hour check in getTokenFromSP counts
                // from when the token was received.
                saveTokenToSP(resultToken);   // 保存获取的token到SP中

            }else{
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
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


    /**
     * 获取token的新线程Thread
     */
    public class GetTokenRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread and writes the outer timestamp field before generateSign
            // reads it.
            RequestTokenBean obj = new RequestTokenBean();
            long currentTimeMillis = DateTimeUtils.now().getTimeInMillis();   //获取毫秒数
            timestamp = currentTimeMillis;
            obj.timestamp = currentTimeMillis;
            obj.sign = generateSign();

            Gson gson = new Gson();
            String json = gson.toJson(obj);
            OkHttpUtils
                    .postString()
                    .url(tokenUrl)
                    .content(json)
                    .build()
                    .execute(new GetTokenCallback());
        }
    }


    /**
     * Reads the outer timestamp field, so it must be called after that field is set, as
     * GetTokenRunnable does.
     */
    public String generateSign() {
        String companyId = "1";
        // Example: timestamp 1000 gives "appid=&appkey=&COMPANY_ID=1&timestamp=1000", which is
        // hashed with SHA-512. The sign is null if the algorithm is unavailable.
        String methodString = "appid=&appkey=&COMPANY_ID="+companyId+"&timestamp=" + timestamp;
        String sign = null;

        try {
            sign = StringEncode.digestString(methodString, "SHA-512");
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }

        return sign;
    }


    /**
     * Gson serializes these fields by name; companyId 1 and the empty appid and appkey match the
     * values in the signed string.
     */
    class RequestTokenBean {
        String appid = "";
        String appkey = "";
        int companyId = 1;
        long timestamp = -1;
        String sign = null;
    }

}
