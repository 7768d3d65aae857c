/*
 * Static strings shared process-wide; UploadAvator reads the upload URL and state from here when
 * posting an avatar.
 */
package com.telnonia.android.main.business.personinfo;

/**
 * 头像 用于发送服务器需要验证的信息【用户名，上传头像的URL地址，状态， tokenCallbackID】
 */
public class AccountAvatarInfo {

    public static String username = "";
    public static String UPLOAD_AVATAR_URL = "";
    public static String STATE = "";
    public static String CALLBACK_ID = "";

}
