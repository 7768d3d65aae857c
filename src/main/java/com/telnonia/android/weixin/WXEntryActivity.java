/*
 * Activity that, when created, builds a WeiXinApplication carrying the configured app ID,
 * registers it through WeiXinRegister and hands its launch intent to the resulting API, with
 * itself as the event handler. Its request and response callbacks are empty, and ShowAuthInfo only
 * shows the token and state in a long toast.
 */
package com.telnonia.android.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.telnonia.android.common.config.Env;

public class WXEntryActivity extends Activity implements WeiXinAuthInterface, IWXAPIEventHandler {
	public WeiXinApplication wxa;
	public IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RegisterApp();
	}
	
	@Override
	public void RegisterApp()
	{
		wxa = new WeiXinApplication();
		wxa.setAppID(Env.WECHAT_APP_ID);
		api = WeiXinRegister.RegisterApp(this, wxa);
		api.handleIntent(getIntent(), this);
	}
	
	/**
	 * Unlike onCreate, this does not pass the new intent to api, so that intent reaches neither
	 * onReq nor onResp.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void ShowAuthInfo(String Token,String State)
	{
		Toast.makeText(this, "Token:" + Token + "\nState:" + State, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}
}
