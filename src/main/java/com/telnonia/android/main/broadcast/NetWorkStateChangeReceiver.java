/*
 * At most one registered instance is kept in a static field, so calling register or unregister
 * when already in that state does nothing. On each connectivity broadcast, once the network is
 * available and LoadWeb.errorUrl is non-blank, that URL is loaded again.
 */
package com.telnonia.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.utils.NetworkUtils;

/**
 * 页面因断网出错或打开时没有网络,监听网络变化,网络恢复时重新加载该页面
 */
public class NetWorkStateChangeReceiver extends BroadcastReceiver {
    private static NetWorkStateChangeReceiver receiver = null;

    /**
     * Unregistering has to use the same context this registration used, because the receiver is
     * registered on the context passed here.
     */
    public static void registerNetWorkStateChangeReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetWorkStateChangeReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterNetWorkStateChangeReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context) && !"".equals(LoadWeb.errorUrl.trim())) {
            LoadWeb.getSingleton().loadData(LoadWeb.errorUrl);
        }
    }
}
