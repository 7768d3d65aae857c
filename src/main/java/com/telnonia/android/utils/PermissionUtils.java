/*
 * Checks runtime permissions through ContextCompat, against either a context passed in or the one
 * stored at construction. judgePermissions goes through the given names and reports whether any is
 * still denied, meaning a request is needed.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限管理类
 * 
 */
public class PermissionUtils {
	
	public Context context = null;

	public PermissionUtils(Context context) {
		super();
		this.context = context;
	}
	/**
	 * 判断权限
	 * @param context
	 * @param permission
	 * @return
	 */
	public boolean deniedPermission(Context context, String permission){
		return ContextCompat.checkSelfPermission(context, permission)
				== PackageManager.PERMISSION_DENIED;
	}

	/**
	 * 根据输入的参数，判断是否有需要申请的权限
	 * @param permissions
	 * @return
	 */
	public boolean judgePermissions(String ...permissions){
		boolean isNeedRequestPermission = false;
		for(String permission : permissions){
			// Stops at the first denied permission. With no arguments the loop never runs and the
			// result is false.
			if(deniedPermission(permission)){
				isNeedRequestPermission = true;
				break;
			}
		}
		return isNeedRequestPermission;
	}

	//判断是否有权限，context 为this.context之前存储的变量
	private boolean deniedPermission(String permission){
		// Same check as the public overload, but against the stored context.
		return ContextCompat.checkSelfPermission(context, permission)
				== PackageManager.PERMISSION_DENIED;
	}
}
