package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

/**
 * One row of a debug page; each kind builds its own row view.
 */
public abstract class DebugModelItem {

    public abstract View createView(Context context);
}
