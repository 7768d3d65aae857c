/*
 * A read-only holder for the upload response code.
 */
package com.telnonia.android.main.bean;

/**
 * 头像上传后服务器返回的信息,resultCode为1表示成功
 */
public class UploadAvatarReceiveServerInfoBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
