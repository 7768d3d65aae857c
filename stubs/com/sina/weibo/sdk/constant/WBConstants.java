// Stand-in for the microblog SDK's WBConstants (not served by any registry): answer error codes.
package com.sina.weibo.sdk.constant;

public final class WBConstants {
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;
}
