/*
 * Caches installed package names with their version codes in a static map and answers install and
 * version questions from it. initInstalledPackages fills the map, and addPackage adds one entry,
 * building the map first if it is missing. Both isInstalled overloads read only the cache, so they
 * return false until the map exists. The remaining methods ask PackageManager or Environment
 * directly, and the version lookups return 0 or "" when the package cannot be found.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageUtil {
	
	/**
	 * Null until a scan succeeds. Keys are package names and values are version codes.
	 */
	private static Map<String, Integer> packageNames = null;

	public static void initInstalledPackages(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pinfo = pm.getInstalledPackages(PackageManager.GET_META_DATA);
			if (packageNames != null) {
				packageNames.clear();
			}
			// A new map replaces the old one, so packages removed since the last scan drop out. If
			// getInstalledPackages throws, the previous map stays in place.
			packageNames = new HashMap<String, Integer>();
			if (pinfo != null) {
				for (int i = 0; i < pinfo.size(); i++) {
					String pn = pinfo.get(i).packageName;
					int versionCode = pinfo.get(i).versionCode;
					packageNames.put(pn, versionCode);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static synchronized void addPackage(Context context, String packageName) {
		if (packageNames == null) {
			initInstalledPackages(context);
		}
		// Null or empty names are ignored, but only after the cache has been built.
		if (packageName == null || "".equals(packageName)) {
			return;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			// A package that is not installed makes getPackageInfo throw; the error is logged and
			// the map stays unchanged.
			packageNames.put(packageName, info.versionCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static boolean isInstalled(String packageName) {
		return packageNames != null && packageNames.containsKey(packageName);
	}

	public static boolean isInstalled(String packageName, int versionCode) {
		if (packageNames == null) {
			return false;
		}
		// Requires at least the given version: a cached 120 against 100 is true, and against 130
		// is false. containsKey runs first, so the unboxing never meets a missing key.
		return (packageNames.containsKey(packageName) //
				&& packageNames.get(packageName) >= versionCode);
	}

	/**
	 * 获取当前软件的包名
	 * 
	 * @param ctx
	 */
	public static String getCurrentPackageName(Context ctx) {
		ApplicationInfo application = ctx.getApplicationInfo();
		return application.packageName;
	}
	
	public static int getPackageVersionCode(Context context, String packageName) {
		int version = 0;
		PackageManager pm = context.getPackageManager();
		try { 
			// A missing package leaves the result at 0.
			PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
			version = pInfo.versionCode;
		} catch (Exception e) {
			// ignored
		}
		return version;
	}

	public static int getCurrentVersionCode(Context context) {
		int version = 0;
		PackageManager pm = context.getPackageManager();
		try { 
			// Same lookup as getPackageVersionCode, applied to this app's own package.
			PackageInfo pInfo = pm.getPackageInfo(getCurrentPackageName(context), 0);
			version = pInfo.versionCode;
		} catch (Exception e) {
			// ignored
		}
		return version;
	}
	
	/**
	 * 获取当前apk的版本名
	 * @param context
	 * @return 发生任何错误返回"",正常返回版本名
	 */
	public static String getCurrentVersionName(Context context){
		String version = "";
		PackageManager manager = context.getPackageManager();
		try { 
			PackageInfo pInfo = manager.getPackageInfo(getCurrentPackageName(context), 0);
			version = pInfo.versionName;
		} catch (Exception e) {
			// ignored
		}
		return version;
	}
	
	public static String getPackageVersionName(Context context, String packageName){
		String version = "";
		PackageManager manager = context.getPackageManager();
		try { 
			PackageInfo pInfo = manager.getPackageInfo(packageName, 0);
			version = pInfo.versionName;
		} catch (Exception e) {
			// ignored
		}
		return version;
	}
	
	/**
	 * 从指定目录下安装apk
	 */
	public static void installPackage(Context context, String apkFilePath) {
		File apkfile = new File(apkFilePath);
		if (apkfile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");  
			context.startActivity(intent);
		}
	}
	
	/**
	 * 获取SD卡的根目录
	 */
	public static String getExternalDir(Context context) {
		// The context is unused; both directory methods read Environment only.
		return Environment.getExternalStorageDirectory().getAbsolutePath(); 
	}
	
	/**
	 * 获取应用程序数据的目录 
	 * 
	 */
	public static String getDataDir(Context context) {
		return Environment.getDataDirectory().getAbsolutePath();
	}
}
