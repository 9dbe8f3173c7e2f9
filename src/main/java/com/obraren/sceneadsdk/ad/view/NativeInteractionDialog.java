package com.obraren.sceneadsdk.ad.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * 承载原生插屏广告视图的弹窗
 */
public class NativeInteractionDialog extends Dialog {

    public NativeInteractionDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
