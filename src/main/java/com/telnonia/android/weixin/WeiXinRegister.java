/*
 * Creates a WeChat API object for the given context and app ID, then registers that same ID on it
 * before returning it.
 */
package com.telnonia.android.weixin;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeiXinRegister
{
    public static IWXAPI RegisterApp(Context context, WeiXinApplication app)
    {
    	// Shorter form that turns signature checking off.
    	return RegisterApp(context,app,false);
    }
    public static IWXAPI RegisterApp(Context context, WeiXinApplication app,boolean checkSignature)
    {
    	IWXAPI api = WXAPIFactory.createWXAPI(context, 
                app.getAppID(),
                checkSignature);
        api.registerApp(app.getAppID());
        return api;
    }
}
