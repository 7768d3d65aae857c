/*
 * Shared string constants: user-agent tokens for the app and platform, and upload error messages
 * shown to the user.
 */
package com.telnonia.android.common;

/**
 * 公共字符串
 */
public class CommonString {
    public static final String USERAGENT_PHONE_TYPE = "TelnoniaApp";
    public static final String USERAGENT_PHONE_TYPE_NAME = "android";
    public static final String UPLOADFAIL = "上传失败";
    public static final String NOSDCARD = "没有SD卡,无法上传";
}
