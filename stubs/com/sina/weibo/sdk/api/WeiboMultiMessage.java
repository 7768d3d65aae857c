// Stand-in for the microblog SDK's WeiboMultiMessage (not served by any registry): text, image and page of one post.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
