// Stand-in for the chat-app SDK's BaseResp (not served by any registry): an answer from the chat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
