/*
 * Fetches a key-value configuration from a caller-supplied URL, with one instance per use rather
 * than a singleton. updateConfig stores the URL and listener and starts an asynchronous GET.
 * GetConfigCallback passes the raw body to the optional OnReceiveJson, copies each top-level JSON
 * key into this instance's map and hands the map to the listener. It calls onFailed instead on a
 * network error, a parse error or an exception thrown by a listener.
 */
package com.telnonia.android.common.config;

import android.content.Context;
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
public class UpdateConfigServiceManage {
    private String configUrl = null;
    private UpdateConfigListener configListener = null;
    /**
     * Owned by this instance and never cleared, so reusing the instance merges keys from
     * successive responses.
     */
    private Map<String, String> receiveMap = new HashMap<>();
    private OnReceiveJson onReceiveJson;

    public void updateConfig(Context context, String configUrl, UpdateConfigListener configListener) {
        if (context == null) {
            Log.e("MFConfigService", "请传入正确的Context对象");
        }
        // The URL and listener are stored before update runs, because the request and its callback
        // read these fields.
        this.configUrl = configUrl;
        this.configListener = configListener;
        update(context);
    }

    private void update(Context context) {
        OkHttpUtils
                .get()
                .url(configUrl)
                .build()
                .execute(new GetConfigCallback(context));
    }

    public void setOnReceiveJSON(OnReceiveJson onReceiveJson) {
        this.onReceiveJson = onReceiveJson;
    }

    public interface OnReceiveJson {
        void onReceive(String json);
    }

    /**
     * optString turns non-string values into text, so a number 2 is stored as "2" and a nested
     * object as its JSON text.
     */
    private void getValueFromJSONObj(JSONObject json) throws JSONException {
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = json.optString(key);
            receiveMap.put(key, value);
        }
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
            Log.e("幸福逍遥人:","更新欢迎图的url无效");
            if (configListener != null) {
                configListener.onFailed(context);
            }
        }

        public void onError(Request request, Exception e) {
        }

        public void onResponse(String response) {
        }

        /**
         * A null or whitespace-only body is ignored without calling onReceived or onFailed. Only a
         * body that parses as a JSON object reaches onReceived.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                if (response != null && !response.trim().isEmpty() && !"".equals(response.trim())) {
                    if (onReceiveJson != null) {
                        onReceiveJson.onReceive(response);
                    }
                    JSONObject json = new JSONObject(response);
                    getValueFromJSONObj(json);
                    if (configListener != null) {
                        configListener.onReceived(context, receiveMap);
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
}
