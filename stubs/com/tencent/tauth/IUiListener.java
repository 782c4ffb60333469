package com.tencent.tauth;

/**
 * Stand-in for QQ's share SDK IUiListener (not served here).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
