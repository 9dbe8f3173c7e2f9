/*
 * Layout container for the offerwall footer, with no behaviour beyond LinearLayout and only the
 * XML inflation constructor.
 */
package com.obraren.sceneadsdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 积分墙底部说明
 */
public class OfferwallFootView extends LinearLayout {

    public OfferwallFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
