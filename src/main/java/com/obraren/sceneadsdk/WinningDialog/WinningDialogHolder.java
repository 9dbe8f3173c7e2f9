/*
 * Keeps one pending winning-dialog request in a static slot. Setting it replaces any earlier
 * request, and taking it returns the request and empties the slot, so a second take without a new
 * set returns null.
 */
package com.obraren.sceneadsdk.WinningDialog;

/**
 * 暂存待展示的中奖弹窗请求，取出后即清空
 */
public class WinningDialogHolder {
    private static WinningDialogRequest pendingDialog;

    public static void setPendingDialog(WinningDialogRequest dialogRequest) {
        pendingDialog = dialogRequest;
    }

    public static WinningDialogRequest takePendingDialog() {
        WinningDialogRequest dialog = pendingDialog;
        pendingDialog = null;
        return  dialog;
    }
}
