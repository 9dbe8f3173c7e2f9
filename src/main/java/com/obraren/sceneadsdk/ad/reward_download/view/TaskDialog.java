/*
 * A plain dialog built in code: a vertical layout holding a message and a text that dismisses the
 * dialog when tapped.
 */
package com.obraren.sceneadsdk.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 点击下载类广告后的任务提示
 */
public class TaskDialog extends Dialog {

    /**
     * Takes an Activity because the dialog is attached to that activity's window.
     */
    public TaskDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText("下载安装并打开应用即可领取奖励");
        TextView ok = new TextView(activity);
        ok.setText("知道了");
        ok.setOnClickListener(v -> dismiss());
        root.addView(message);
        root.addView(ok);
        setContentView(root);
    }
}
