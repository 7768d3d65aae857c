/*
 * Singleton that shows a LoadingDialog and later dismisses it. The dialog cannot be closed by
 * touching outside it. The last dialog opened is kept in a field, so hideDialog closes whatever
 * onCreateDialog showed most recently.
 */
package com.telnonia.android.main.business.personinfo;

import android.app.Dialog;
import android.content.Context;

import com.telnonia.android.customwidget.loadingdialog.LoadingDialog;

/**
 * 上传图片时自定义进度
 */
public class UpLoadingDialog {

    public static final int PROGRESS_DIALOG = 0;

    public LoadingDialog loadingDialog = null;

    private UpLoadingDialog() {
    }

    public static UpLoadingDialog getInstance() {
        return SinglettonDialog.INSTANCE;
    }

    /**
     * Holder class: the JVM initializes INSTANCE only when getInstance first reads it, so creation
     * is lazy and thread-safe without locks.
     */
    private static class SinglettonDialog {
        static final UpLoadingDialog INSTANCE = new UpLoadingDialog();
    }

    /**
     * Only PROGRESS_DIALOG builds and shows a dialog; any other id returns null. A second call
     * replaces loadingDialog without dismissing the dialog shown before.
     */
    public Dialog onCreateDialog(int id, Context context, String message) {
        Dialog dialog = null;
        switch (id) {
            case PROGRESS_DIALOG:
                loadingDialog = new LoadingDialog(context, message);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                dialog = loadingDialog;
                break;
            default:
                break;
        }
        return dialog;
    }

    public void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes repeated hideDialog calls do nothing.
            loadingDialog = null;
        }
    }

}
