/*
 * A styled text view on the main screen that opens the debug menu through DebugMenuLauncher when
 * tapped.
 */
package com.obraren.main.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.main.R;

/**
 * The debug entry on the main screen: a tap opens the debug panel.
 */
public class DebugItem extends TextView {

    public DebugItem(Context context) {
        // Delegates so both constructors get the same styling.
        this(context, null);
    }

    public DebugItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.main_debug_entry);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#CC3949AB"));
        setGravity(Gravity.CENTER);
        // These values are raw pixels.
        setPadding(24, 16, 24, 16);
        // Casts the view's context to Activity, so this view must be created with an Activity
        // context; any other context throws ClassCastException on tap.
        setOnClickListener(v -> DebugMenuLauncher.showDebugMenu((Activity) getContext()));
    }
}
