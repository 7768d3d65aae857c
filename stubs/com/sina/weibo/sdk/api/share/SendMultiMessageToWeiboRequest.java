// Stand-in for the microblog SDK's SendMultiMessageToWeiboRequest (not served by any registry): a post to share.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
