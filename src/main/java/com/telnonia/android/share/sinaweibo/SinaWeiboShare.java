/*
 * Starts WBShareActivity with an Intent that asks for a text, image and web-page share of the
 * stored content, and turns off music, video and voice.
 */
package com.telnonia.android.share.sinaweibo;

import android.content.Context;
import android.content.Intent;

public class SinaWeiboShare {
	
	public Context context = null;
	
	public String textBodyStr = null;//分享时的描述信息
	
	public String urlStr = null;//分享时的网页链接
	
	/**
	 * Holds -1 when ShareMessage had no image resource set.
	 */
	public int imageResource = -1;//分享时的图片
	
	public SinaWeiboShare(Context context, String textBodyStr,
			String urlStr, int imageResource) {
		super();
		this.context = context;
		this.textBodyStr = textBodyStr;
		this.urlStr = urlStr;
		this.imageResource = imageResource;
	}

	
	public void share(){
		Intent i = new Intent(context, WBShareActivity.class);
		i.putExtra("key_share_type", 2);
		i.putExtra(WBShareActivity.shareText, true);
		i.putExtra(WBShareActivity.shareImage, true);
		i.putExtra(WBShareActivity.shareWebPage, true);
		i.putExtra(WBShareActivity.shareMusic, false);
		i.putExtra(WBShareActivity.shareVideo, false);
		i.putExtra(WBShareActivity.shareVoice, false);
		
		i.putExtra(WBShareActivity.shareTextStr, textBodyStr);// 设置分享的内容
		// The page title is sent empty, and the body text serves as both the post text and the
		// page description.
		i.putExtra(WBShareActivity.sharepageTitleStr, "");// 设置分享的标题
		i.putExtra(WBShareActivity.sharepageDescriptionStr, textBodyStr);// 设置分享的文案
		i.putExtra(WBShareActivity.shareWebPageStr, urlStr);// 设置分享的link
		i.putExtra(WBShareActivity.shareImageResourceStr, imageResource);// 设置分享的图片
		context.startActivity(i);
	}

}
