/*
 * Runs process-wide startup when the Android application is created. It first fills the shared
 * static fields in Env (running flag, context, OS version, screen size, package and version info,
 * permission-check flag). It then sets up the SDKs the rest of the app uses: XG push, Baidu Map,
 * one shared OkHttp client, Bugly and Weibo, and configures the image-picker and clip directories.
 * Steps that read Env run after the values they read are set, so push registration uses
 * Env.context and the permission check uses Env.OS_SDK_VERSION.
 */
package com.telnonia.android.main.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.mapapi.SDKInitializer;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tianrun.multiimageselectorlovetuzitong.MultiImageSelectorCommonConfig;
import com.tianrun.multiimageselectorlovetuzitong.utils.FileUtils;
import com.tianrun.okhttp.OkHttpUtils;

import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipConfig;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipImageActivity;
import com.telnonia.android.common.account.AccountConfig;
import com.telnonia.android.common.config.Config;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.UpdateConfig;
import com.telnonia.android.main.activity.HomeActivity;
import com.telnonia.android.main.business.pay.PayOperation;
import com.telnonia.android.main.qqxinge.XingeApp;
import com.telnonia.android.share.ShareUtils;
import com.telnonia.android.utils.AppUtils;
import com.telnonia.android.utils.DisplayUtils;
import com.telnonia.android.utils.NetworkUtils;
import com.telnonia.android.utils.PackageUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MainApplication extends Application {
    @Override
    public void onCreate() {

        super.onCreate();

        /**
         * 标记APP正在运行
         */
        Env.IS_APP_RUNNING = true;

        /**
         * 注册Context
         */
        Env.context = this;

        /**
         * 注册APP需要发布的配置信息.
         */
        new UpdateConfig().updateAppCfg(this);

        /**
         * 初始化账号配置信息
         */
        new AccountConfig().initAccountConfig(this);

        /**
         * 信鸽推送关闭调试日志
         */
        XGPushConfig.enableDebug(this, false);

        /**
         * 注册信鸽推送
         */
        if (Config.getAccountConfigUrl("accountName") != null
                && !"".equals(Config.getAccountConfigUrl("accountName").trim())) {
            // Uses the Env.context assigned above; a null, empty or whitespace-only account name
            // skips push registration entirely.
            XingeApp.registerPush(Env.context, Config.getAccountConfigUrl("accountName"));
        }

        /**
         * 获取操作系统版本.
         */
        Env.OS_VERSION = AppUtils.getOsVersion();
        // Must be set before the API-level comparison below, which reads Env.OS_SDK_VERSION rather
        // than Build.VERSION.SDK_INT.
        Env.OS_SDK_VERSION = AppUtils.getSDKVersion();

        /**
         * 获取APP分辨率.
         */
        Env.SCREEN_WIDTH = DisplayUtils.getScreenW(getApplicationContext());
        Env.SCREEN_HEIGHT = DisplayUtils.getScreenH(getApplicationContext());

        /**
         * 获取APP包名,版本号等基本信息.
         */
        getAppVersionInfo();

        /**
         * 系统版本不低于M时需要检查运行时权限
         */
        if (Build.VERSION_CODES.M <= Env.OS_SDK_VERSION) {
            // BaseActivity reads this flag to decide whether to request runtime permissions; for
            // example API 22 leaves it at its default, while API 23 (M) or higher sets it true.
            Env.IS_REQUIRE_CHECK = true;
        }

        /**
         * 初始化百度地图SDK.
         */
        SDKInitializer.initialize(getApplicationContext());

        /**
         * 初始化OkHttp客户端.
         */
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();

        // Both timeouts are 10000 ms (10 s); requests made through OkHttpUtils use this client.
        OkHttpUtils.initClient(okHttpClient);

        // 初始化Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Bugly's Beta shows its upgrade prompt only in activities listed in canShowUpgradeActs,
        // so the prompt appears in HomeActivity.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        // Payment parameters are fetched only when a network is available and
        // Env.IS_DOWNLOAD_PAY_PARAMETER is false.
        if (NetworkUtils.isNetworkAvailable(MainApplication.this)) {
            if (Env.IS_DOWNLOAD_PAY_PARAMETER) {
                return;
            } else {
                /**
                 * 初始化支付参数.
                 */
                PayOperation.getSingleton().initAllPayParameter();
            }
        }

        // initialize and register weibo app
        registerWeibo();
        //设置图片保存文件夹
        UpgradeClipConfig.setClipImageDirs(Env.CLIP_IMAGE_DIR);
        //设置从相机图片后的保存文件夹
        MultiImageSelectorCommonConfig.setCameraImageDirs(Env.CAMERA_IMAGE_DIR);
        //设置裁剪页面activity
        MultiImageSelectorCommonConfig.setClipImageActivityClass(UpgradeClipImageActivity.class);
        //创建图片存缓存文件夹
        FileUtils.createImageDir(this, MultiImageSelectorCommonConfig.getCameraImageDirs());
        PackageUtil.initInstalledPackages(this);
        ShareUtils.checkInstallSocialShareApp(this);

    }

    /**
     * Keeps the created Weibo API in Env.WEIBO_SHARE_API so other code can share through it after
     * registerApp has run.
     */
    private void registerWeibo() {
        /**
         * 注册微博相关
         */
        Env.WEIBO_SHARE_API = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        Env.WEIBO_SHARE_API.registerApp();
    }

    /**
     * 获取APP包名,版本号等基本信息.
     */
    private void getAppVersionInfo() {
        // Reads this app's own PackageInfo; if the lookup throws NameNotFoundException, the stack
        // trace is printed and the Env package, version code and version name fields keep their
        // previous values.
        try {

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);

            Env.PACKAGE_NAME = packageInfo.packageName;

            Env.VERSION_CODE = packageInfo.versionCode;

            Env.VERSION_NAME = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
