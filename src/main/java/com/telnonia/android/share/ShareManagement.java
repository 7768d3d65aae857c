/*
 * Routes a tapped share-menu item to the matching channel, using the content of a ShareMessage.
 * WeChat items first pass ShareUtils.isInstallWechat, then send a web page through WeiXinShare
 * with the timeline, session or favorite scene. QQ items check isInstallQQ and run QQAndQzoneShare
 * in friends or Qzone mode, and Weibo starts SinaWeiboShare. The install checks read flags that
 * ShareUtils.checkInstallSocialShareApp must have set beforehand. A failed check shows a toast and
 * shares nothing.
 */
package com.telnonia.android.share;

import android.content.Context;

import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.share.sinaweibo.SinaWeiboShare;
import com.telnonia.android.weixin.WeiXinScene;
import com.telnonia.android.weixin.WeiXinShare;

import me.curzbin.library.Item;

public class ShareManagement {
	Context context = null;
	
	ShareMessage shareMessage = null;
	public ShareManagement(Context context, ShareMessage shareMessage){
		this.context = context;
		this.shareMessage = shareMessage;
	}

	/**
	 * Ids outside the six cases fall through the switch and do nothing.
	 */
	public void shareMessage(Item item) {
		switch (item.getId()) {
		case R.id.share_wechat_timeline:
			if (ShareUtils.isInstallWechat(context)) {
				// For the timeline, the body text fills both the title and the description.
				// Session and favorite use the title instead.
				WeiXinShare.ShareWebPage(Env.IWXAPI, shareMessage.getUrlStr(),
						shareMessage.getTextBodyStr(),
						shareMessage.getTextBodyStr(), shareMessage.getImageUrl(), WeiXinScene.Timeline);
			}
			break;
		case R.id.share_wechat:
			if (ShareUtils.isInstallWechat(context)) {
				WeiXinShare.ShareWebPage(Env.IWXAPI, shareMessage.getUrlStr(),
						shareMessage.getTitleStr(),
						shareMessage.getTextBodyStr(), shareMessage.getImageUrl(), WeiXinScene.Session);
			}
			break;
		case R.id.share_wechat_favorite:
			if (ShareUtils.isInstallWechat(context)) {
				WeiXinShare.ShareWebPage(Env.IWXAPI, shareMessage.getUrlStr(),
						shareMessage.getTitleStr(),
						shareMessage.getTextBodyStr(), shareMessage.getImageUrl(), WeiXinScene.Favorite);
			}
			break;
		case R.id.share_weibo:
			// Weibo is launched without an install check and takes the image as a resource id, not
			// the URL.
			SinaWeiboShare sinaWeiboShare = new SinaWeiboShare(context, shareMessage.getTextBodyStr(), shareMessage.getUrlStr(), shareMessage.getImageResource());
			sinaWeiboShare.share();
			break;
		case R.id.share_qq:
			if (ShareUtils.isInstallQQ(context)) {
				QQAndQzoneShare qqshare = new QQAndQzoneShare(shareMessage.getTitleStr(), shareMessage.getTextBodyStr(), 
						shareMessage.getUrlStr(), shareMessage.getImageUrl());
				qqshare.share(context, QQAndQzoneShare.shareToFriends);
			}
			break;
		case R.id.share_qzone:
			if (ShareUtils.isInstallQQ(context)) {
				QQAndQzoneShare qzoneShare = new QQAndQzoneShare(shareMessage.getTitleStr(), shareMessage.getTextBodyStr(), 
						shareMessage.getUrlStr(), shareMessage.getImageUrl());
				qzoneShare.share(context, QQAndQzoneShare.shareToQZone);
			}
			break;
		}
	}
	
}
