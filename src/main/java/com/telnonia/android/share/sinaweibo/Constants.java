package com.telnonia.android.share.sinaweibo;

/**
 * 微博客户端API使用的各种获授权的接口和appkey等。
 */
public interface Constants {

    /**
     * 微博开放平台应用APP_KEY
     */
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 微博开放平台应用申请实用的REDIRECT_URL（应用回调页）
     */
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数，
     * 这里申请关注应用官方微博的权限。
     */
	public static final String SCOPE =
            "follow_app_official_microblog";
}
