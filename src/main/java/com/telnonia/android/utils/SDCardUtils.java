/*
 * Reports whether external storage is mounted, and its total and free size in megabytes, read from
 * StatFs on the external storage directory.
 */
package com.telnonia.android.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {
	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */

	public static boolean existSDCard() {
		// Only the mounted state counts as present; read-only and every other state return false.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取SD卡的完整空间大小
	 * 
	 * @return 返回MB
	 */
	@SuppressWarnings("deprecation")
	public static int getSDAllSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize;
		// API 18 added the long-returning StatFs getters; older versions fall back to the int
		// ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
		} else {
			blockSize = stat.getBlockSize();
		}
		// 获取所有数据块数
		long allBlocks;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			allBlocks = stat.getBlockCountLong();
		} else {
			allBlocks = stat.getBlockCount();
		}
		// The byte count is computed as a long, then divided down to MB. For example, 4096-byte
		// blocks times 2,621,440 blocks is 10,737,418,240 bytes, which gives 10,240. The cast to
		// int keeps whole megabytes only.
		return (int) (blockSize * allBlocks / 1024 / 1024);
	}

	/**
	 * 获取SD卡的剩余空间大小
	 * 
	 * @return 返回MB
	 */
	@SuppressWarnings("deprecation")
	public static int getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
		} else {
			blockSize = stat.getBlockSize();
		}
		// 获取可用数据块数
		long availableBlocks;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			availableBlocks = stat.getAvailableBlocksLong();
		} else {
			availableBlocks = stat.getAvailableBlocks();
		}
		// Counts only the blocks available to apps, so this can be lower than the filesystem's
		// total free space.
		return (int) (blockSize * availableBlocks / 1024 / 1024);
	}
}
