/*
 * A main-thread handler for avatar upload results. For both codes it hides the upload dialog. Code
 * 0 then passes the callback id and state stored in AccountAvatarInfo to the page through LoadWeb,
 * and code 1 shows the upload-failed toast; any other code is ignored.
 */
package com.telnonia.android.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.telnonia.android.common.CommonString;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.main.business.personinfo.AccountAvatarInfo;
import com.telnonia.android.main.business.personinfo.UpLoadingDialog;
import com.telnonia.android.main.business.web.LoadWeb;

/**
 * 在主线程处理后台任务的结果;消息0:头像上传成功,消息1:头像上传失败
 */
public class MyHandler extends Handler {
    private static MyHandler handler = null;

    private MyHandler() {
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread.
        super(Looper.getMainLooper());
    }

    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized MyHandler getSingleton() {
        if (handler == null) {
            handler = new MyHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            UpLoadingDialog.getInstance().hideDialog();
            LoadWeb.getSingleton().handleUploadAvatarSuccessJS(AccountAvatarInfo.CALLBACK_ID, AccountAvatarInfo.STATE);
        } else if (msg.what == 1) {
            UpLoadingDialog.getInstance().hideDialog();
            Toast.makeText(Env.context, CommonString.UPLOADFAIL, Toast.LENGTH_SHORT).show();
        }
    }
}
