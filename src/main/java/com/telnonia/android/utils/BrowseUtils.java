/*
 * Decides whether content can be loaded. It returns true whenever NetworkUtils reports a network,
 * Wi-Fi or not, and false with a network-failure toast otherwise.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.telnonia.android.R;

/**
 * 浏览工具类
 */

public class BrowseUtils {
	/**
	 * 判断网络状态
	 */
	public static boolean canBrowse(Context context) {
		boolean canBrowse = false;
		// 判断网络状态
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Both branches give true, so the network type does not change the result.
			int network = NetworkUtils.getNetworkState(context);
			if (network == NetworkUtils.NETWORK_WIFI) {
				canBrowse = true;
			} else {
				canBrowse = true;
			}
		} else {
			// 没有网络
			canBrowse = false;
			Toast.makeText(context, context.getString(R.string.hit_network_failure), Toast.LENGTH_SHORT).show();
		}
		return canBrowse;
	}
}
