// Stand-in for the chat-app SDK's BaseReq (not served by any registry): a request sent to the chat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
