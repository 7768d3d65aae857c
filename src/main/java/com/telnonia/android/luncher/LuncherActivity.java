/*
 * Launch screen with a timed hand-off. onCreate first gives a push-notification click to XingeApp.
 * It then loads the skin image, reads the display time and starts the countdown button. onResume
 * posts ForwordActivityRunnable after STAY seconds, and onPause cancels it; tapping the button
 * runs it at once. The static forwordActivity uses the static activity reference and clears it
 * after the first forward.
 */
package com.telnonia.android.luncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.customwidget.countdownbutton.CountDownButton;
import com.telnonia.android.main.activity.HomeActivity;
import com.telnonia.android.main.qqxinge.XingeApp;
import com.telnonia.android.utils.AppUtils;
import com.telnonia.android.utils.SkinUtils;

public class LuncherActivity extends Activity {
	
	private ImageView imageView;
	
	/**
	 * Static, so a value parsed from config stays for later instances too; the default is 2
	 * seconds.
	 */
	private static int STAY = 2;
	private Handler handler;
	private ForwordActivityRunnable runnable; 
	
	/**
	 * Shared with the static forwordActivity, which uses it for finish and the transition, then
	 * sets it to null.
	 */
	private static Activity activity;
	
	private CountDownButton mCountDownButton = null;
	
	//判断是否是第一次进入APP
	public boolean isFirstIn = false;
	public boolean isFirstOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// 显示推送内容
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
	    XingeApp xingeApp = new XingeApp();
	    // finish() only asks for the activity to close; onCreate still runs to the end afterwards.
	    if (xingeApp.handleNotification(click,this))
	    {
	    	finish();
	    }
	    Log.d("TPush", "onResumeXGPushClickedResult:" +click);
	    
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_luncher);
	    
	    isFirstIn = AppUtils.isFirstIn(this);
	    isFirstOpen = AppUtils.isFirstOpen(this);
	      
		activity = this;
		handler = new Handler();    
		runnable = new ForwordActivityRunnable(); 
		
		imageView = (ImageView) LuncherActivity.this.findViewById(R.id.launcher_img);
		//时间配置
		if (Interface.SKIN_DISPLAY_SECONDS != null && !"".equals(Interface.SKIN_DISPLAY_SECONDS.trim())
				&& Interface.SKIN_DISPLAY_SECONDS.trim().length()>0)
		{
			// Config "5" gives a 5000 ms forward delay and a countdown count of 6000. A
			// non-numeric value throws NumberFormatException.
			STAY = Integer.parseInt(Interface.SKIN_DISPLAY_SECONDS.trim());
		}

		SkinUtils.setSkin4Src(LuncherActivity.this, imageView, "app_launcher.jpg");
	    
	    initCountDownButton();
	}


	private void initCountDownButton() 
	{
		mCountDownButton = (CountDownButton) findViewById(R.id.cd_btn);
		mCountDownButton.setEnabled(true);
		// With the default STAY of 2, the count passed is 3000.
		mCountDownButton.setCount((STAY+1)*1000);
		mCountDownButton.initCountDownTimer();
		mCountDownButton.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				// The pending delayed post is removed first, so the forward runs once now and not
				// again when the delay ends.
				handler.removeCallbacks(runnable);
				handler.post(runnable);
				
			}
		});
		mCountDownButton.startCount();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		if (handler != null) 
		{
			// Each resume posts a full-length delay, and onPause removes it, so coming back
			// restarts the wait from zero.
			handler.postDelayed(runnable, STAY * 1000);
		}
		
	}
	
	private static void forwordActivity(Context context, Class<?> clazz)
	{
		// After the first forward, activity is null, so any later run stops here.
		if ( context == null || clazz == null ) return;	
		
		Intent localIntent = new Intent(context, clazz);
		context.startActivity(localIntent);
		
		activity.finish();
		// Called right after finish(), so it sets the animation for leaving this screen.
		activity.overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
		activity = null;
	}
	
    private class ForwordActivityRunnable implements Runnable
	{
		@Override
		public void run() 
		{
			// First-in and first-open both lead to GuideActivity; HomeActivity is reached only
			// when both are false.
			if (isFirstIn)
            {
                forwordActivity(activity, GuideActivity.class);
            }else if (isFirstOpen)	
            {
                forwordActivity(activity, GuideActivity.class);
            }
			else
			{
                forwordActivity(activity, HomeActivity.class);
			}
		}
	}
    
    @Override
    protected void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);	
    	// Stores the new intent, so later getIntent calls see it and not the launch intent.
    	setIntent(intent);
    }  
    
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// 离开启动页时取消待跳转,onResume再重新计时
		handler.removeCallbacks(runnable);
	    // Pairs with the onActivityStarted call at the top of onCreate.
	    XGPushManager.onActivityStoped(this);
	}
}
