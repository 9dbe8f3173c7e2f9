// Stand-in for KeepLive's ForegroundNotificationClickListener (com.fanjun.keeplive.config).
package com.fanjun.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
