/*
 * Subclasses set the protected fields and then call updateAppCfg, which reads them. The local load
 * runs synchronously on the caller's thread. For online loading, the subclass listener is wrapped
 * in a forwarder that first writes the raw JSON to the config file. The raw text reaches that
 * forwarder through a one-element array filled by an OnReceiveJson callback, so that callback has
 * to fire before onReceived for the right text to be saved.
 */
package com.telnonia.android.common.config;

import android.content.Context;

import com.telnonia.android.utils.FileUtils;
import com.telnonia.android.utils.JsonUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 配置加载的公共流程:先把本地配置(上次在线取到并保存的内部文件 configFileName,
 * 没有则用APP自带的 rawResource)交给 updateConfigListener;isOnlineUpdate 时再从
 * baseUrl(没有baseUrl时由UpdateConfigService按APPKEY)取在线配置,取到合法的JSON对象就保存下来
 * 供下次启动使用,并交给监听者.
 */
public class UpdateConfigParent {
    /**
     * When set, online config is fetched by UpdateConfigServiceManage from this URL; when null, by
     * the shared UpdateConfigService.
     */
    protected String baseUrl = null;
    protected String configFileName = null;
    protected int rawResource = 0;
    protected String onlineUpdateConfigFileKey = null;
    protected boolean isOnlineUpdate = false;
    protected UpdateConfigListener updateConfigListener = null;

    public void updateAppCfg(Context ctx) {
        try {
            // An existing internal file takes precedence over the bundled resource, so after an
            // online config has been saved, later starts use it.
            InputStream in = ctx.getFileStreamPath(configFileName).exists()
                    ? ctx.openFileInput(configFileName) : ctx.getResources().openRawResource(rawResource);
            updateConfigListener.onReceived(ctx, JsonUtils.getMapFromJson(FileUtils.readString(in)));
        } catch (Exception e) {
            e.printStackTrace();
            // A read or parse failure reaches the listener as onFailed, and online loading still
            // goes ahead.
            updateConfigListener.onFailed(ctx);
        }
        if (isOnlineUpdate) {
            final String fileName = configFileName;
            final UpdateConfigListener listener = updateConfigListener;
            // A one-element array lets the anonymous callbacks share the latest raw JSON text.
            final String[] json = new String[1];
            UpdateConfigListener saveAndForward = new UpdateConfigListener() {
                @Override
                public void onReceived(Context context, Map<String, String> receiveMap) {
                    // 在线配置是合法的JSON对象才会到这里,保存下来供下次启动使用
                    try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                        // The raw text is written, not the parsed map, so the next start re-parses
                        // the exact online response.
                        out.write(json[0].getBytes("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onReceived(context, receiveMap);
                }

                @Override
                public void onChanged(Context context, Map<String, String> receiveMap) {
                    listener.onChanged(context, receiveMap);
                }

                @Override
                public void onFailed(Context context) {
                    listener.onFailed(context);
                }
            };
            if (baseUrl != null) {
                UpdateConfigServiceManage manage = new UpdateConfigServiceManage();
                manage.setOnReceiveJSON(new UpdateConfigServiceManage.OnReceiveJson() {
                    @Override
                    public void onReceive(String receiveJson) {
                        json[0] = receiveJson;
                    }
                });
                manage.updateConfig(ctx, baseUrl, saveAndForward);
            } else {
                UpdateConfigService.getInstance().setOnReceiveJSON(new UpdateConfigService.OnReceiveJson() {
                    @Override
                    public void onReceive(String receiveJson) {
                        json[0] = receiveJson;
                    }
                });
                UpdateConfigService.getInstance().updateConfig(ctx, saveAndForward);
            }
        }
    }
}
