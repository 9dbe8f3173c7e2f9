// Stand-in for LitePal (org.litepal): keeps the context it is initialised with; no code here
// reads or writes through LitePal.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
