/*
 * Activity that receives WeChat's payment result. On creation and on each new intent, it hands the
 * intent to the shared Env.IWXAPI, which calls back onResp. Only pay responses are handled.
 * Success shows a toast, loads the pay-success callback URL through LoadWeb and closes the
 * activity. Failure, cancellation or any other code shows a dialog whose button closes it.
 */
package com.telnonia.android.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.main.business.web.LoadWeb;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.EntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpay);
    	// Uses the same static Env.IWXAPI that WXPay.initIWXAPI registers, rather than creating
    	// another instance.
    	api = Env.IWXAPI;
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest delivery.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq request) {
		
	}

	@Override
	public void onResp(BaseResp response) {
		Log.d(TAG, "onPayFinish, errCode = " + response.errCode);
		
		// Responses of any other type are ignored, and the activity stays open showing its layout.
		if (response.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果");
			String code = "";
			switch (response.errCode){
			case 0:
				builder.setMessage("支付成功。" + code);
	    		Toast.makeText(WXPayEntryActivity.this, R.string.wechat_pay_success, Toast.LENGTH_SHORT).show();
	    		
	    		// 支付成功，加载支付成功回调Url
	    		LoadWeb.getSingleton().loadData(LoadWeb.getSingleton().getPaySuccessCallBackUrl());
				break;
			case -1:
				builder.setMessage("服务器校验不通过，支付失败。" + code);
				break;
			case -2:
				builder.setMessage("您取消了交易。" + code);
				break;
			default:
				builder.setMessage("未知的支付异常。" + code);
				break;
			}
    		
    		// Success finishes at once, so its dialog message is never shown. Every other code
    		// waits for the button press.
    		if (response.errCode == 0){
    			finish();
    		} else {
				builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				// Back presses and outside taps cannot dismiss the dialog, so only the button
				// finishes the activity.
				builder.setCancelable(false);
				builder.show();
    		}
		}
	}

}
