/*
 * Fetches a remote key-value configuration through a process-wide singleton. updateConfig builds
 * the request URL from the APPKEY manifest meta-data, stores the listener and starts an
 * asynchronous GET. GetConfigCallback then hands the raw body to the optional OnReceiveJson,
 * copies every top-level JSON key into the static map and passes that map to the listener. The
 * listener is read only when the reply arrives, so a later updateConfig call redirects the replies
 * of requests still pending.
 */
package com.telnonia.android.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tianrun.okhttp.OkHttpUtils;
import com.tianrun.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新APP启动配置,和获取APP暂未使用的配置
 */
public class UpdateConfigService {
    /**
     * Holds Config.UPDATE_CONFIG_FILE_URL followed by the APPKEY value. When the package lookup
     * throws, it keeps its previous value, which is null before any success.
     */
    private static String BASE_URL = null;
    private UpdateConfigListener configListener = null;
    /**
     * Shared by every request. Keys are added or overwritten but never removed, so keys from older
     * responses stay in the map the listener receives.
     */
    private static Map<String, String> RECEIVE_MAP = new HashMap<String, String>();
    private OnReceiveJson onReceiveJson;

    private UpdateConfigService() {
    }

    public static UpdateConfigService getInstance() {
        return Instance.service;
    }

    /**
     * The listener is stored before update starts the request, because the callback reads this
     * field rather than a copy.
     */
    public void updateConfig(Context context, UpdateConfigListener configListener) {
        if (context == null) {
            Log.e("MFConfigService", "请传入正确的Context对象");
        }
        initUrlAndAppKey(context);
        this.configListener = configListener;
        update(context);
    }

    private void initUrlAndAppKey(Context context) {
        String appKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            appKey = (String) appInfo.metaData.get("APPKEY");
            BASE_URL = Config.UPDATE_CONFIG_FILE_URL + appKey;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UpdateConfigService", "没有获取到appKey : " + appKey);
        }
    }

    private void update(Context context) {
        OkHttpUtils
                .get()
                .url(BASE_URL)
                .build()
                .execute(new GetConfigCallback(context));
    }

    private class GetConfigCallback extends StringCallback {
        Context context;

        GetConfigCallback(Context context) {
            this.context = context;
        }

        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (configListener != null) {
                configListener.onFailed(context);
            }
        }

        public void onError(Request request, Exception e) {
        }

        public void onResponse(String response) {
        }

        /**
         * Example: the body {"a":"1","b":2} yields a→"1" and b→"2". A null or whitespace-only body
         * triggers no callback at all. A body that is not a JSON object, or an exception thrown
         * from a listener, ends in onFailed.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                if (response != null && !response.trim().isEmpty() && !"".equals(response.trim())) {
                    if (onReceiveJson != null) {
                        // Runs before parsing, so it also sees bodies that later fail to parse.
                        onReceiveJson.onReceive(response);
                    }
                    JSONObject json = new JSONObject(response);
                    getValueFromJSONObj(json);
                    if (configListener != null) {
                        configListener.onReceived(context, RECEIVE_MAP);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (configListener != null) {
                    configListener.onFailed(context);
                }
            }
        }

        public void inProgress(float progress) {
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static class Instance {
        static UpdateConfigService service = new UpdateConfigService();
    }

    public void setOnReceiveJSON(OnReceiveJson onReceiveJson) {
        this.onReceiveJson = onReceiveJson;
    }

    public interface OnReceiveJson {
        void onReceive(String json);
    }

    private void getValueFromJSONObj(JSONObject json) throws JSONException {
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = json.optString(key);
            RECEIVE_MAP.put(key, value);
        }
    }
}
