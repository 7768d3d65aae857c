/*
 * Plain holder implementing SSOApplication: the setters store values as given, and the getters
 * return them, or null until set. WXEntryActivity sets only the app ID.
 */
package com.telnonia.android.weixin;

public class WeiXinApplication implements SSOApplication
{
    private String appID;
    private String appSecret;
    private String callbackURL;

    @Override
    public String getAppID()
    {
        return appID;
    }

    @Override
    public String getAppSecret()
    {
        return appSecret;
    }

    @Override
    public String getCallbackURL()
    {
        return callbackURL;
    }

    @Override
    public void setAppID(String app_id)
    {
        this.appID = app_id;
    }

    @Override
    public void setAppSecret(String app_secret)
    {
        this.appSecret = app_secret;
    }

    @Override
    public void setCallbackURL(String url)
    {
        this.callbackURL = url;
    }
}
