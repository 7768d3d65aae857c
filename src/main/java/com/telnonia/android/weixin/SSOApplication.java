/*
 * Contract for holding an app's ID, secret and callback URL, each read and written through its own
 * getter and setter.
 */
package com.telnonia.android.weixin;

public interface SSOApplication
{
    public String getAppID();
    public String getAppSecret();
    public String getCallbackURL();

    public void setAppID(String app_id);
    public void setAppSecret(String app_secret);
    public void setCallbackURL(String url);
}
