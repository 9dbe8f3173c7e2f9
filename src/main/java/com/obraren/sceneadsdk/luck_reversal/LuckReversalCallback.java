/*
 * Listener with one method, onClose, for when the luck-reversal card closes.
 */
package com.obraren.sceneadsdk.luck_reversal;

public interface LuckReversalCallback {

    void onClose();
}
