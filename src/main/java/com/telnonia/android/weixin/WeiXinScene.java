/*
 * Exposes the WeChat SDK's timeline, session and favorite share-scene codes as static ints under
 * shorter names.
 */
package com.telnonia.android.weixin;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WeiXinScene {
 public static int Timeline=SendMessageToWX.Req.WXSceneTimeline;
 public static int Session=SendMessageToWX.Req.WXSceneSession;
 public static int Favorite=SendMessageToWX.Req.WXSceneFavorite;
}
