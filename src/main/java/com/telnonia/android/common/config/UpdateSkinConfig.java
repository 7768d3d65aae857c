/*
 * Starts the skin configuration update when a skin-config URL is configured. updateAppSkinCfg
 * fills the inherited fields and a listener, then delegates to updateAppCfg. On success the
 * listener stores the map in Config and builds ALL_VERSIONS_SKIN_CONFIG from MAIN_URL and the
 * all_versions_skin_config entry. If the Env flag is set, it then passes that URL to
 * AllVersionsSkinUtils.downLoadNewSkins on a background thread.
 */
package com.telnonia.android.common.config;

import android.content.Context;
import android.util.Log;

import com.telnonia.android.R;
import com.telnonia.android.utils.AllVersionsSkinUtils;

import java.util.Map;

public class UpdateSkinConfig extends UpdateConfigParent {
    public static final String SKIN_CONFIG_KEY = "skin-config";

    public void updateAppSkinCfg(Context ctx) {
        // Without a Context or a skin-config URL, nothing is assigned and no update runs.
        if (ctx != null && Config.getConfigUrl(SKIN_CONFIG_KEY) != null) {
            baseUrl = Interface.SKIN_CONFIG;
            configFileName = "app_skin.config";
            rawResource = R.raw.app_skin;
            onlineUpdateConfigFileKey = "ONLINE_UPDATE_SKIN_CONFIG_FILE_KEY";
            isOnlineUpdate = true;
            updateConfigListener = new UpdateConfigListener() {

                @Override
                public void onReceived(Context context, Map<String, String> receiveMap) {
                    Config.setSkinUrlConfigMap(receiveMap);
                    // String concatenation leaves a non-null value here for the null check in
                    // PreloadThread.
                    Interface.ALL_VERSIONS_SKIN_CONFIG = Interface.MAIN_URL
                            + Config.getSkinConfigUrl("all_versions_skin_config");
                    Log.d("幸福逍遥人:", "启动图片下载地址" + Interface.ALL_VERSIONS_SKIN_CONFIG);
                    if (Env.IS_DOWNLOAD_LUNCHER_IMAGE_ONLINE_FOR_ALL_VERSIONS) {
                        PreloadThread loadAdsImg = new PreloadThread(context);
                        loadAdsImg.start();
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

    /**
     * Runs downLoadNewSkins off the calling thread; any exception it throws is printed and
     * dropped.
     */
    private static class PreloadThread extends Thread {
        private Context context;

        public PreloadThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                if (Interface.ALL_VERSIONS_SKIN_CONFIG != null) {
                    AllVersionsSkinUtils.downLoadNewSkins(context, Interface.ALL_VERSIONS_SKIN_CONFIG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
