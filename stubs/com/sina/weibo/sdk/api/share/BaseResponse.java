// Stand-in for the microblog SDK's BaseResponse (not served by any registry): the client's answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
