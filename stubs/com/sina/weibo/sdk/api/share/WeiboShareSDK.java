// Stand-in for the microblog SDK's WeiboShareSDK (not served by any registry): builds an IWeiboShareAPI
// that starts the client app's package with the post as extras and reads its answer back.
// Request extras: wb_transaction, wb_text, wb_has_image, wb_title, wb_description, wb_action_url.
// Answer extras: wb_err_code, wb_err_msg, wb_transaction.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public final class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                WeiboMultiMessage m = request.multiMessage;
                Intent i = new Intent().setPackage("com.sina.weibo");
                i.putExtra("wb_transaction", request.transaction);
                if (m != null) {
                    i.putExtra("wb_text", m.textObject == null ? null : m.textObject.text);
                    i.putExtra("wb_has_image", m.imageObject != null && m.imageObject.imageData != null);
                    if (m.mediaObject != null) {
                        i.putExtra("wb_title", m.mediaObject.title);
                        i.putExtra("wb_description", m.mediaObject.description);
                        i.putExtra("wb_action_url", m.mediaObject.actionUrl);
                    }
                }
                activity.startActivity(i);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra("wb_err_code")) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra("wb_err_code", 0);
                resp.errMsg = intent.getStringExtra("wb_err_msg");
                resp.transaction = intent.getStringExtra("wb_transaction");
                handler.onResponse(resp);
                return true;
            }
        };
    }
}
