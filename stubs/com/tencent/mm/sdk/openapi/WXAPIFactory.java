// Stand-in for the chat-app SDK's WXAPIFactory (not served by any registry): builds an IWXAPI that
// sends shares to the chat app's package and answers payments itself, as the chat app would.
// Extras: wx_command_type, wx_transaction, wx_scene, wx_title, wx_description, wx_webpage_url,
// wx_thumb_data, wx_err_code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    // Unpaid (user cancelled) unless a test says otherwise.
    private static int payErrCode = -2;

    /** Test hook: the errCode that payments answer with (0 = paid). */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return !TextUtils.isEmpty(id);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (TextUtils.isEmpty(registered) || req == null) {
                    return false;
                }
                Intent i = new Intent();
                if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Req r = (SendMessageToWX.Req) req;
                    i.setPackage("com.tencent.mm");
                    i.putExtra("wx_scene", r.scene);
                    if (r.message != null) {
                        i.putExtra("wx_title", r.message.title);
                        i.putExtra("wx_description", r.message.description);
                        i.putExtra("wx_thumb_data", r.message.thumbData);
                        if (r.message.mediaObject instanceof WXWebpageObject) {
                            i.putExtra("wx_webpage_url", ((WXWebpageObject) r.message.mediaObject).webpageUrl);
                        }
                    }
                } else if (req instanceof PayReq) {
                    String pkg = context.getPackageName();
                    // Unlike the chat-app SDK, which opens the chat app, a payment here goes
                    // straight back to this app's wxapi.WXPayEntryActivity, carrying the preset
                    // payErrCode (default -2).
                    i.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                    i.putExtra("wx_err_code", payErrCode);
                } else {
                    return false;
                }
                i.putExtra("wx_command_type", req.getType());
                i.putExtra("wx_transaction", req.transaction);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only payment answers are read here. The chat-app SDK also passes share answers
                // and incoming requests to the handler.
                if (intent == null || intent.getIntExtra("wx_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("wx_err_code", -1);
                resp.transaction = intent.getStringExtra("wx_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
