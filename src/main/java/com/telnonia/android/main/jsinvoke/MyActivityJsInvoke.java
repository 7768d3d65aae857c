/*
 * Exposes native features to page JavaScript through methods marked @JavascriptInterface, each
 * acting on the held MyActivity. These methods run on a WebView background thread, so the QR
 * scanner and location calls do their work through runOnUiThread. Several entry points first check
 * BrowseUtils.canBrowse and do nothing when it fails. Requests that need a later answer, such as
 * avatar upload and location, store their callback ids in static fields before starting, so a
 * newer call overwrites an earlier one.
 */
package com.telnonia.android.main.jsinvoke;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tianrun.multiimageselectorlovetuzitong.MultiImageSelectorMainActivity;
import com.tianrun.zhanghongyangclipimageupgrade.ClipFinishInterface;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipImageActivity;
import com.telnonia.android.R;
import com.telnonia.android.alipay.AliPay;
import com.telnonia.android.common.account.AccountBean;
import com.telnonia.android.common.account.AccountConfig;
import com.telnonia.android.common.config.Config;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.customwidget.zxingpcgroup.CaptureActivity;
import com.telnonia.android.main.activity.BaiduMapShowOverlayActivity;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.business.location.BaiduLocation;
import com.telnonia.android.main.business.personinfo.AccountAvatarInfo;
import com.telnonia.android.main.business.personinfo.DownloadImage;
import com.telnonia.android.main.business.personinfo.UploadAvator;
import com.telnonia.android.main.qqxinge.XingeApp;
import com.telnonia.android.utils.BrowseUtils;
import com.telnonia.android.utils.BrowserUtils;
import com.telnonia.android.utils.IntentUtils;
import com.telnonia.android.weixin.WXPay;

/**
 * 类名：com.telnonia.android.main.jsinvoke
 * 描述：js交互类
 */
public class MyActivityJsInvoke {

    public MyActivity activity;

    public MyActivityJsInvoke(MyActivity activity) {
        super();
        this.activity = activity;
    }


    /**
     * @param latitude   纬度
     * @param longitude  经度
     * @param othersInfo 其他信息
     */
    @JavascriptInterface
    public void showBaiduOverlayWithLongitudeWithTitle(double latitude, double longitude, String othersInfo) {
        // Negative coordinates and a null or blank title are rejected: a latitude of -33.87 starts
        // nothing, while 0 is accepted.
        if (!(0 > latitude) && !(0 > longitude) && (othersInfo != null) && !"".equals(othersInfo.trim())) {
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            bundle.putString("title", othersInfo);
            IntentUtils.startActivity(activity, BaiduMapShowOverlayActivity.class, bundle);
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderNumber 订单号
     * @param title       商品标题
     * @param price       商品价格
     */
    @JavascriptInterface
    public void payAlipayWithSubjectWithPrice(String orderNumber, String title, String price) {
        if (BrowseUtils.canBrowse(activity)) {
            // Without payment parameters, a toast asks the user to reopen the app instead of
            // paying. With no connectivity, nothing happens at all.
            if (Env.IS_DOWNLOAD_PAY_PARAMETER == false) {
                Toast.makeText(activity, "没有支付宝支付参数,请重新打开应用", Toast.LENGTH_SHORT).show();
            } else {
                AliPay aliPay = AliPay.getInstance();
                aliPay.setTradeInfo(activity, orderNumber, title, title, price);
                aliPay.pay();
            }
        }
    }

    /**
     * 微信支付
     *
     * @param out_trade_no 订单号
     * @param body         商品描述
     * @param fee          价格--单位:分
     * @param attach       备注信息
     */
    @JavascriptInterface
    public void wxPayWithBodyWithFeeWithAttach(String out_trade_no, String body, String fee, String attach) {
        if (BrowseUtils.canBrowse(activity)) {
            if (Env.IS_DOWNLOAD_PAY_PARAMETER == false) {
                Toast.makeText(activity, "没有微信支付参数,请重新打开应用", Toast.LENGTH_SHORT).show();
            } else {
                // The fee is parsed and then reformatted, so "0100" becomes "100". A non-integer
                // such as "1.5", or null, throws NumberFormatException out of this bridge call.
                int ifee = Integer.valueOf(fee);
                String wFee = String.valueOf(ifee);
                WXPay wxPay = new WXPay();
                wxPay.initIWXAPI(activity);
                // The parameters are passed as name/value pairs named tradeno, fee and body.
                wxPay.wxPayNow(new String[]{"tradeno", out_trade_no},
                        new String[]{"fee", wFee}, new String[]{"body", body});
                Toast.makeText(activity, "正在启动微信支付,请稍后", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @param UPLOAD_AVATAR_URL 头像上传的url
     * @param STATE             头像上传成功之后调用js的名称
     * @param CALLBACK_ID       头像上传成功之后调用js的回调id
     */
    @JavascriptInterface
    public void UpLoadImageWithStateWithCallbackId(String UPLOAD_AVATAR_URL, String STATE, String CALLBACK_ID) {
        if (BrowseUtils.canBrowse(activity)) {
            // The upload target, the JS function name and the callback id are kept in static
            // fields before the selector opens, so they outlive this call. A second call made
            // before the first finishes replaces them.
            AccountAvatarInfo.UPLOAD_AVATAR_URL = UPLOAD_AVATAR_URL;
            AccountAvatarInfo.STATE = STATE;
            AccountAvatarInfo.CALLBACK_ID = CALLBACK_ID;
            Log.d("幸福逍遥人:保存头像图片上传的网址", UPLOAD_AVATAR_URL);
            // The clip callback is registered before the selector starts. After clipping, it
            // builds an UploadAvator that shows the upload dialog before uploading, using the
            // application context.
            UpgradeClipImageActivity.setClipFinishInterface(new ClipFinishInterface() {
                @Override
                public void doingAfterClip() {
                    UploadAvator uploadAvator = new UploadAvator(new UploadAvator.UploadAvatorInterface() {
                        @Override
                        public void uploadBefore() {
                            activity.showUpLoadDialog();
                        }
                    });
                    uploadAvator.setContext(Env.context);
                    uploadAvator.uploadUserAvatar();
                }
            });
            //开启图片选择界面
            IntentUtils.startActivity(activity, MultiImageSelectorMainActivity.class, null);
        }
    }

    /**
     * 实时保存图片到本地
     *
     * @param pictureUrl 图片路径,可为网址
     */
    @JavascriptInterface
    public void savePicToLocal(String pictureUrl) {
        if (BrowseUtils.canBrowse(activity)) {
            // pictureUrl is passed to DownloadImage unchanged, and nothing is downloaded without
            // connectivity.
            DownloadImage.downloadSingleImage(pictureUrl, activity);
        }
    }

    /**
     * 扫描二维码,开启扫描界面
     */
    @JavascriptInterface
    public void scanQRCode() {
        activity.runOnUiThread(new Runnable() {

            public void run() {
                Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
                // startActivityForResult runs on the UI thread, and the scan result returns to
                // MyActivity's onActivityResult with SCAN_REQUEST_CODE.
                activity.startActivityForResult(openCameraIntent, MyActivity.SCAN_REQUEST_CODE);
            }
        });
    }

    /**
     * 百度定位
     *
     * @param callbackId 回调id
     */
    @JavascriptInterface
    public void baiduLocation(final String callbackId) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(Env.context, R.string.baidu_location_phone, Toast.LENGTH_SHORT).show();
                // The callback id is stored statically before the location request starts, so only
                // the latest request's id is kept.
                BaiduLocation.callbackId = callbackId;
                BaiduLocation baiduLocation = new BaiduLocation();
                baiduLocation.getLocation(Env.context);
            }
        });
    }

    /**
     * 使用外置浏览器打开url
     *
     * @param url         url
     * @param outerOrInner 是否打开外置浏览器
     */
    @JavascriptInterface
    public void openUrlExternal(String url, boolean outerOrInner) {
        if (BrowseUtils.canBrowse(activity)) {
            // The URL goes to BrowserUtils to be opened in a browser outside the app.
            BrowserUtils.openBrowserWithUrl(activity, url);
        }
    }

    /**
     * 信鸽账号设置用户别名;将Alias设置成userId
     *
     * @param userID 员工绑定的信息,用户所能浏览的内容由此决定
     */
    @JavascriptInterface
    public void xinGeBindUserID(String userID) {
        //字符串判空
        if ((userID == null) || "".equals(userID.trim())) {

        } else {
            // A null or blank id does nothing. The trimmed stored name is compared with the id as
            // given: stored "u1" with "u1" returns at once, and stored "u1" with "u2" unregisters,
            // then registers and saves "u2". When no name is stored, the unregister step is
            // skipped.
            String accountName = Config.getAccountConfigUrl("accountName");
            //判断accountName是否为空,是否经过注册
            if (accountName != null) {
                //字符串比较,判断是否更换了账号
                if (accountName.trim().equals(userID)) {
                    return;
                } else {
                    //解注册
                    XingeApp.unregisterPush(Env.context);
                }
            }
            //准备注册
            XingeApp.registerPush(Env.context, userID);

            //将信息保存入文件
            AccountBean accountBean = new AccountBean();
            accountBean.setAccountName(userID);
            //初始化类
            AccountConfig accountConfig = new AccountConfig();
            //保存个人信息
            accountConfig.updateAppInnerFile(accountBean);
            //将信息保存入内存
            accountConfig.initAccountConfig(Env.context);
        }
    }

    /**
     * 信鸽账号 解除绑定
     */
    @JavascriptInterface
    public void xinGeUnbind() {
        // This acts only when a non-blank account name is stored. It then unregisters push and
        // saves an empty account name.
        String accountName = Config.getAccountConfigUrl("accountName");
        //判断accountName是否为空,是否经过注册
        if (accountName != null && !"".equals(accountName.trim())) {
            XingeApp.unregisterPush(Env.context);

            //将信息保存入文件
            AccountBean accountBean = new AccountBean();
            accountBean.setAccountName("");
            //初始化类
            AccountConfig accountConfig = new AccountConfig();
            //保存个人信息
            accountConfig.updateAppInnerFile(accountBean);
            //将信息保存入内存
            accountConfig.initAccountConfig(Env.context);
        }
    }

}
