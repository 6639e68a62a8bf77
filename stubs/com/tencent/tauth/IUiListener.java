// Stand-in for the Tencent QQ Open SDK callback (com.tencent.tauth): how a QQ call answers the app.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
