/*
 * Stores account data as JSON in a private app file and loads it into Config's account map at
 * startup. updateAppInnerFile writes through Env.context, so that field must be assigned first;
 * initAccountConfig uses the context it is given.
 */
package com.telnonia.android.common.account;

import android.content.Context;

import com.google.gson.Gson;
import com.telnonia.android.common.config.Config;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.utils.FileUtils;
import com.telnonia.android.utils.JsonUtils;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号配置:保存在内部文件中,启动时读入 Config
 */
public class AccountConfig {
    public static final String ACCOUNT_FILE_NAME = "account.config";

    public void initAccountConfig(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        if (context.getFileStreamPath(ACCOUNT_FILE_NAME).exists()) {
            // If the file is missing, or reading or parsing it throws, the empty map stays in
            // place.
            try {
                map = JsonUtils.getMapFromJson(FileUtils.readString(context.openFileInput(ACCOUNT_FILE_NAME)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Config.setAccountConfigMap(map);
    }

    public void updateAppInnerFile(AccountBean accountBean) {
        // MODE_PRIVATE replaces the whole file on each write.
        try (FileOutputStream out = Env.context.openFileOutput(ACCOUNT_FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(new Gson().toJson(accountBean).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
