/*
 * Callbacks through which config loading hands over a parsed map or reports failure.
 */
package com.telnonia.android.common.config;

import android.content.Context;

import java.util.Map;

/**
 * 配置更新回调
 */
public interface UpdateConfigListener {
    void onReceived(Context context, Map<String, String> receiveMap);

    void onChanged(Context context, Map<String, String> receiveMap);

    void onFailed(Context context);
}
