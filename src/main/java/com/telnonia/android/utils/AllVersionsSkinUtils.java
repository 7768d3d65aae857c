/*
 * Keeps a downloaded skin package in the app-private skin directory matched to a server URL.
 * downLoadNewSkins compares the URL with the one saved in the app_skins preferences. When they
 * differ, it empties the directory, downloads the zip to skin/luncher.zip through OkHttpUtils, and
 * SkinZipCallback unzips it into the same directory. The new URL is committed only after unzipping
 * succeeds, so after a failed download or unzip the next call tries again.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tianrun.okhttp.OkHttpUtils;
import com.tianrun.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class AllVersionsSkinUtils {

	public static final String SKIN_DIR = "skin";
	
	public static final String PREFERENCES_NAME = "app_skins";

	//the url of skins
	public static final String PREFERENCES_PROPERTY_SKIN_URL = "skinUrl";
	
	/**
	 * 根据网络皮包的服务器地址，判断皮包需下载并更换
	 */
	public static void downLoadNewSkins(Context context, String skinUrl){

		SharedPreferences preferences = context.getSharedPreferences(
			PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();

		//the url of the skins currently in use
		String skinAppVersionUrl = preferences.getString(PREFERENCES_PROPERTY_SKIN_URL,
				"");

		// Before anything is saved the stored value is "", so the first call with any other URL
		// downloads. The directory is emptied before the download starts, so a failed download
		// leaves no skin files.
		if (!skinAppVersionUrl.equals(skinUrl)) {
			//删除当前缓存中的皮包
			AllVersionsSkinUtils.cleanSkins(context);
			File skinFile = new File(context.getDir(SKIN_DIR, Context.MODE_PRIVATE).getAbsolutePath()
					+ File.separator + "luncher.zip");
			//下载新的皮包，并解压缩
			AllVersionsSkinUtils.downLoadNewSkinsZip(skinUrl, skinFile, context.getDir(
				SKIN_DIR, Context.MODE_PRIVATE).getAbsolutePath(), editor);
		}
	}

	/**
	 * 下载新皮包
	 * @param downloadUrl
	 * @param skinfile
	 * @param skinFilePath
	 * @param editor
	 */
	public static void downLoadNewSkinsZip(String downloadUrl, File skinfile, String skinFilePath, SharedPreferences.Editor editor) {
		OkHttpUtils
				.get()
				.url(downloadUrl)
				.build()
				.execute(new SkinZipCallback(downloadUrl,skinfile,skinFilePath,editor));
	}

	/**
	 * 下载完毕之后，执行的回调逻辑
	 */
	private static class SkinZipCallback extends FileCallBack {
		//下载新皮包的地址
		String zipUrl = null;
		//解压目录
		String unzipFilePath = null;
		SharedPreferences.Editor editor = null;

		public SkinZipCallback(String downloadUrl, File skinfile, String skinFilePath, SharedPreferences.Editor editor){
			// FileCallBack receives the zip's parent directory and file name as the download
			// target.
			super(skinfile.getParent(), skinfile.getName());
			this.zipUrl = downloadUrl;
			this.unzipFilePath = skinFilePath;
			this.editor = editor;
		}

		public void onBefore(Request request){
		}

		public void onAfter(){
		}

		/**
		 * Download failures are dropped, and the saved URL is not touched.
		 */
		@Override
		public void onError(Call call, Exception e, int id) {
		}

		public void onError(Request request, Exception e) {
		}

		public void onResponse(File response) {
		}

		public void inProgress(float progress) {
		}

		@Override
		public void onResponse(File response, int id) {
			try {
				// The zip is unpacked next to itself and stays in the directory until the next
				// cleanSkins.
				ZipUtils.unZipFolder(response.getAbsolutePath(), unzipFilePath);
				//将最新皮肤包的url  存入SharedPreferences
				editor.putString(PREFERENCES_PROPERTY_SKIN_URL, zipUrl);
				// The URL is written only after unzipping returns without an exception.
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除所有皮肤
	 */
	public static void cleanSkins(Context context){
		// getDir creates the directory if needed. Each entry in it is then passed to
		// FileUtils.delete.
		File skinFileDir = context.getDir(AllVersionsSkinUtils.SKIN_DIR, Context.MODE_PRIVATE);
		File[] skinFiles = skinFileDir.listFiles();
		for (int i=0; i<skinFiles.length; i++){
			FileUtils.delete(skinFiles[i]);
		}
	}
}
