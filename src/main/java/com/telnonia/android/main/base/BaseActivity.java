/*
 * Base for activities that need the runtime-permission flow and double-press exit. While
 * Env.IS_REQUIRE_CHECK is true, onCreate builds a PermissionUtils checker and every onResume asks
 * for the four PERMISSIONS whenever the checker reports true. The result handler clears the flag
 * either way; on any denial it shows a non-cancelable dialog whose "设置" button sets the flag again
 * and opens the app's system settings page, so the next onResume checks again. backApp either
 * moves the task to the back or, when Env.IS_REAL_EXIT is set, exits on a second press within two
 * seconds.
 */
package com.telnonia.android.main.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.utils.PermissionUtils;

public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Time of the last exit toast; starting at 0 makes the first press always show the toast.
     */
    private long exitTime = 0;
    /**
     * Window in ms for the second back press; for example presses at 0 and 1500 ms exit, while 0
     * and 2500 ms show the toast again.
     */
    private long minExitTime = 2 * 1000;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onResume.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    /**
     * Combined with getPackageName() to form the package URI that opens this app's details screen
     * in Settings.
     */
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private PermissionUtils mPermissionsChecker; // 权限检测器

    /**
     * 权限判断和申请
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Env.IS_REQUIRE_CHECK) {
            mPermissionsChecker = new PermissionUtils(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Env.IS_REQUIRE_CHECK) {
            if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            Env.IS_REQUIRE_CHECK = false;
        } else {
            // No new request while the dialog is up; "设置" turns the check back on.
            Env.IS_REQUIRE_CHECK = false;
            showPermissionDialog();
        }
    }

    /**
     * 判断权限集合
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty grantResults array passes the loop with no check and counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置权限弹出框
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-打开所需权限。");
        // 设置负按钮
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // 设置正按钮
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Env.IS_REQUIRE_CHECK = true;
                startAppSettings();
            }
        });
        // Not cancelable, so the user must pick either "退出" or "设置" to close the dialog.
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    public void backApp() {
        if (!Env.IS_REAL_EXIT) {
            //不真正退出,将应用切到后台
            moveTaskToBack(true);
        } else {
            if (System.currentTimeMillis() - exitTime > minExitTime) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Registers with the "*" account, which per the comments in onDestroy unbinds the
                // push account, before the process is killed.
                XGPushManager.registerPush(Env.context, "*");
                Env.IS_APP_RUNNING = false;
                /**
                 * 调用系统API,退出APP.
                 */
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只有真正退出应用时才解绑推送账号
        if (!Env.IS_APP_RUNNING) {
            XGPushManager.registerPush(Env.context, "*");
        }
    }

}
