/*
 * Shares a web page link to WeChat. The message with url, title and description is built on the
 * calling thread. A new thread then downloads imageUrl, shrinks it to a JPEG thumbnail and sends
 * the request through the given IWXAPI. Sending happens on that thread after the download finishes
 * or fails, so the method returns before anything is sent.
 */
package com.telnonia.android.weixin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class WeiXinShare
{
    /**
     * 分享网页
     * @param scene 0 会话，1 朋友圈，2 收藏
     */
    public static void ShareWebPage(final IWXAPI api, String url, String title, String description,
            final String imageUrl, final int scene)
    {
        final WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 下载缩略图（最大100x100，JPEG），失败则不带缩略图
                try (InputStream in = new URL(imageUrl).openStream()) {
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    // The scale keeps the longer side at most 100 and never enlarges: 400x200
                    // gives s = 0.25 and a 100x50 thumbnail, while 80x60 keeps s = 1.
                    float s = Math.min(1f, 100f / Math.max(bmp.getWidth(), bmp.getHeight()));
                    // Each side is at least one pixel: 1000x3 gives s = 0.1, and 0.3 rounds to 0,
                    // which is raised to 1.
                    Bitmap thumb = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * s)),
                            Math.max(1, Math.round(bmp.getHeight() * s)), true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    msg.thumbData = out.toByteArray();
                } catch (Exception e) {
                    // Undecodable data also ends here, because decodeStream returns null and
                    // bmp.getWidth then throws.
                    msg.thumbData = null;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }
        }).start();
    }
}
