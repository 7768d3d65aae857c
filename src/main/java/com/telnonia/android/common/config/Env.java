/*
 * Process-wide mutable state in public static fields: application context, sharing SDK handles,
 * token, screen and OS metrics, package version, behaviour flags, installed-app flags, image
 * directories and the name of the top activity. Nothing here is synchronized, and each field keeps
 * its default until something assigns it.
 */
package com.telnonia.android.common.config;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 运行时环境:进程内共享的状态,由MainApplication等在启动时写入
 */
public class Env {
    /**
     * AccountConfig.updateAppInnerFile and MyHandler's toasts read this, so it must be set before
     * either runs.
     */
    public static Context context = null;

    public static IWXAPI IWXAPI = null;
    public static String WECHAT_APP_ID = null;
    public static IWeiboShareAPI WEIBO_SHARE_API = null;

    public static String token = null;

    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static String OS_VERSION = null;
    public static int OS_SDK_VERSION = 0;

    public static String PACKAGE_NAME = null;
    public static int VERSION_CODE = 0;
    public static String VERSION_NAME = null;

    public static boolean IS_APP_RUNNING = false;
    public static boolean IS_REQUIRE_CHECK = false;
    /**
     * 返回键是否真正退出APP,否则切到后台
     */
    public static boolean IS_REAL_EXIT = true;
    public static boolean IS_DOWNLOAD_PAY_PARAMETER = false;
    public static boolean IS_DOWNLOAD_LUNCHER_IMAGE_ONLINE_FOR_ALL_VERSIONS = true;

    public static boolean IS_INSTALL_WECHAT = false;
    public static boolean IS_INSTALL_QQ = false;
    public static boolean IS_INSTALL_SINA_WEIBO = false;
    public static boolean IS_INSTALL_BAIDU_MAP = false;
    public static boolean Is_INSTALL_GAODE_MAP = false;

    /**
     * 裁剪后头像和相机照片的保存目录(外部存储下)
     */
    public static String CLIP_IMAGE_DIR = "telnonia/clip";
    public static String CAMERA_IMAGE_DIR = "telnonia/camera";

    /**
     * MyActivity.onResume sets this to its class name.
     */
    public static String topActivity = null;
}
