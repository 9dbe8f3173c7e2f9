/*
 * Base type for debug rows: each subclass turns its setting into a view in createView, and
 * createTitledRow gives them a shared layout with the title above the value.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a debug page; each kind builds its own row view.
 */
public abstract class DebugModelItem {

    public abstract View createView(Context context);

    /**
     * A padded vertical row: the title text above the given value view.
     */
    protected static LinearLayout createTitledRow(Context context, String titleText, View valueView) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so this padding is not scaled by screen density.
        row.setPadding(24, 16, 24, 16);
        TextView title = new TextView(context);
        title.setText(titleText);
        row.addView(title);
        // The value view goes in after the title, which is what puts it below the title.
        row.addView(valueView);
        return row;
    }
}
