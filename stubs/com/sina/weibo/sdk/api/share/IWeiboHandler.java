// Stand-in for the microblog SDK's IWeiboHandler (not served by any registry): receives share answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse resp);
    }
}
