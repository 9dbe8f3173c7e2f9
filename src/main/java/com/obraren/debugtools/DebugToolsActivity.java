/*
 * Builds a scrolling list in code from the pages DebugToolsManager last handed over, with a grey
 * header for each page followed by the view each item creates.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;

/**
 * The debug panel: each page's title, then its rows.
 */
public class DebugToolsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Reads a copy, so a new show call cannot change the list while it is being built; an
        // empty set gives an empty screen.
        for (DebugModel model : DebugToolsManager.getShownModels()) {
            TextView title = new TextView(this);
            title.setText(model.getTitle());
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(Color.DKGRAY);
            // Raw pixels, not scaled with screen density.
            title.setPadding(24, 16, 24, 16);
            list.addView(title);
            for (DebugModelItem item : model.getItems()) {
                list.addView(item.createView(this));
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
