/*
 * Lets a shown winning dialog report its result back, both as an integer code and as a message.
 */
package com.obraren.sceneadsdk.WinningDialog;

public interface WinningDialogCallback {
    void onResultCode(int code);
    void onResultMessage(String msg);
}
