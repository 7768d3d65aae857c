/*
 * Builds a Weibo share from Intent extras as soon as the activity is created, and hands it to the
 * shared Env.WEIBO_SHARE_API. Boolean extras choose which parts go into the message, and the
 * matching value extras carry their content; text, image and web page can be combined in one
 * message. When Weibo returns, its result is delivered to onNewIntent and passed to the API, which
 * calls onResponse with this activity as the handler. That shows a toast for success, cancel or
 * failure and finishes the activity.
 */
package com.telnonia.android.share.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.constant.WBConstants;
import com.telnonia.android.common.config.Env;

/**
 * 分享页：从 Intent 参数组装消息并发送，收到回应后提示结果并关闭。
 */
public class WBShareActivity extends Activity implements IWeiboHandler.Response {
	/**
	 * Intent extra keys: shareText, shareImage and shareWebPage are boolean switches read in
	 * onCreate, and the keys ending in Str hold the values for those parts.
	 */
	public static final String shareText = "shareText";
	public static final String shareImage = "shareImage";
	public static final String shareWebPage = "shareWebPage";
	public static final String shareMusic = "shareMusic";
	public static final String shareVideo = "shareVideo";
	public static final String shareVoice = "shareVoice";
	public static final String shareTextStr = "shareTextStr";
	public static final String sharepageTitleStr = "sharepageTitleStr";
	public static final String sharepageDescriptionStr = "sharepageDescriptionStr";
	public static final String shareWebPageStr = "shareWebPageStr";
	public static final String shareImageResourceStr = "shareImageResourceStr";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		WeiboMultiMessage message = new WeiboMultiMessage();
		if (i.getBooleanExtra(shareText, false)) {
			message.textObject = new TextObject();
			message.textObject.text = i.getStringExtra(shareTextStr);
		}
		if (i.getBooleanExtra(shareImage, false)) {
			message.imageObject = new ImageObject();
			// The image is decoded from an app resource id passed as an int extra, not from a file
			// or URL.
			message.imageObject.setImageObject(BitmapFactory.decodeResource(getResources(),
					i.getIntExtra(shareImageResourceStr, -1)));
		}
		if (i.getBooleanExtra(shareWebPage, false)) {
			message.mediaObject = new WebpageObject();
			message.mediaObject.title = i.getStringExtra(sharepageTitleStr);
			message.mediaObject.description = i.getStringExtra(sharepageDescriptionStr);
			message.mediaObject.actionUrl = i.getStringExtra(shareWebPageStr);
		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in millis serves as the request's transaction string.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		Env.WEIBO_SHARE_API.sendRequest(this, request);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After this, getIntent returns the newest Intent instead of the one that created the
		// activity.
		setIntent(intent);
		Env.WEIBO_SHARE_API.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse resp) {
		String text;
		// Every code other than OK or cancel is reported as a failure.
		switch (resp.errCode) {
		case WBConstants.ERR_OK:
			text = "分享成功";
			break;
		case WBConstants.ERR_CANCEL:
			text = "取消分享";
			break;
		default:
			text = "分享失败";
			break;
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		finish();
	}
}
