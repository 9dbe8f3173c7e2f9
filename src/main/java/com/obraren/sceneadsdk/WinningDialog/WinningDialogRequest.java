/*
 * Describes a winning dialog that can be shown and reports its outcome through the given callback.
 */
package com.obraren.sceneadsdk.WinningDialog;

public interface WinningDialogRequest {
    void show(WinningDialogCallback callback);
}
