/*
 * Contract for an activity that registers the app with WeChat and displays a token together with
 * one extra string.
 */
package com.telnonia.android.weixin;

public interface WeiXinAuthInterface 
{
	public void RegisterApp();
	public void ShowAuthInfo(String Token, String UserDID);
}
