/*
 * Runs the shared UpdateConfigParent flow for the app config, with a bundled raw resource as
 * fallback and online update enabled. Each received map replaces Config's app config map and
 * resets Interface's main URL and skin display seconds. If the map has a skin config path, the
 * skin config URL is built from the main URL and skin config loading starts.
 */
package com.telnonia.android.common.config;

import android.content.Context;

import com.telnonia.android.R;

import java.util.Map;

/**
 * 启动时加载APP配置(服务器地址等),再由UpdateConfigService取在线配置,并按配置加载皮肤配置
 */
public class UpdateConfig extends UpdateConfigParent {
    public static final String MAIN_URL_KEY = "main_url";
    public static final String SKIN_DISPLAY_SECONDS_KEY = "skin_display_seconds";

    public void updateAppCfg(Context ctx) {
        // These fields must be set before super.updateAppCfg, which reads them.
        configFileName = "app.config";
        rawResource = R.raw.app_config;
        isOnlineUpdate = true;
        updateConfigListener = new UpdateConfigListener() {
            @Override
            public void onReceived(Context context, Map<String, String> receiveMap) {
                Config.setConfigUrlMap(receiveMap);
                Interface.setMainUrl(receiveMap.get(MAIN_URL_KEY));
                Interface.SKIN_DISPLAY_SECONDS = receiveMap.get(SKIN_DISPLAY_SECONDS_KEY);
                if (Config.getConfigUrl(UpdateSkinConfig.SKIN_CONFIG_KEY) != null) {
                    Interface.SKIN_CONFIG = Interface.MAIN_URL + Config.getConfigUrl(UpdateSkinConfig.SKIN_CONFIG_KEY);
                    new UpdateSkinConfig().updateAppSkinCfg(context);
                }
            }

            @Override
            public void onChanged(Context context, Map<String, String> receiveMap) {
            }

            @Override
            public void onFailed(Context context) {
            }
        };
        super.updateAppCfg(ctx);
    }
}
