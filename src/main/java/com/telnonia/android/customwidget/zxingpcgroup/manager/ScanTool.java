/*
 * Exposes scanQRCode to WebView JavaScript; it switches to the UI thread and starts
 * CaptureActivity for a result with request code 0.
 */
package com.telnonia.android.customwidget.zxingpcgroup.manager;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.telnonia.android.customwidget.zxingpcgroup.CaptureActivity;

public class ScanTool {

	public Activity activity;
	public ScanTool(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void scanQRCode() {
		
		// JavaScript interface calls arrive off the UI thread, so starting the activity is posted
		// to it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

		    	Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
		    	// The scan result comes back to this activity's onActivityResult with requestCode
		    	// 0.
		    	activity.startActivityForResult(openCameraIntent, 0);
			}
		});
		
	}
}
