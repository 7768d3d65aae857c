/*
 * Checks which social apps are installed before sharing. checkInstallSocialShareApp copies
 * PackageUtil's cached package list into the Env flags. The isInstall methods return those flags
 * and show a toast when a flag is false. PackageUtil.initInstalledPackages must run first, or
 * every flag comes out false.
 */
package com.telnonia.android.share;

import android.content.Context;
import android.widget.Toast;

import com.telnonia.android.common.config.Env;
import com.telnonia.android.utils.PackageUtil;

public class ShareUtils {
	//判断是否安装微信
	public static boolean isInstallWechat(Context context) {
		// Only the cached flag is read, so an app installed after the last check still counts as
		// missing.
		if (!Env.IS_INSTALL_WECHAT) {
			Toast.makeText(context, "请先安装微信再分享", Toast.LENGTH_SHORT).show();
		}
		return Env.IS_INSTALL_WECHAT;
	}

	//判断是否安装QQ
	public static boolean isInstallQQ(Context context) {
		if (!Env.IS_INSTALL_QQ) {
			Toast.makeText(context, "请先安装QQ再分享", Toast.LENGTH_SHORT).show();
		}
		return Env.IS_INSTALL_QQ;
	}

	//判断是否安装新浪微博
	public static boolean isInstallSinaWeibo(Context context) {
		if (!Env.IS_INSTALL_SINA_WEIBO) {
			Toast.makeText(context, "请先安装新浪微博再分享", Toast.LENGTH_SHORT).show();
		}
		return Env.IS_INSTALL_SINA_WEIBO;
	}
	
	/**
	 * 安装检查
	 */
	public static void checkInstallSocialShareApp(Context context) {
		if (PackageUtil.isInstalled("com.tencent.mm")) {
			Env.IS_INSTALL_WECHAT = true;
		} else {
			Env.IS_INSTALL_WECHAT = false;
		}

		// Either the phone or the HD package name counts as installed; QQ below follows the same
		// rule.
		if (PackageUtil.isInstalled("com.sina.weibo")||PackageUtil.isInstalled("com.sina.weibohd")) {
			Env.IS_INSTALL_SINA_WEIBO = true;
		} else {
			Env.IS_INSTALL_SINA_WEIBO = false;
		}

		if (PackageUtil.isInstalled("com.tencent.mobileqq")||PackageUtil.isInstalled("com.tencent.mobileqqhd")) {
			Env.IS_INSTALL_QQ = true;
		} else {
			Env.IS_INSTALL_QQ = false;
		}
	}
}
