// Stand-in for the instant-messenger SDK's IUiListener (not served by any registry): result of a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
