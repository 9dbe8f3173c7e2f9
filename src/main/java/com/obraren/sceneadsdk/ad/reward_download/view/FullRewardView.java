/*
 * A centred text view with a fixed hint telling the user to download and open the app to get a
 * reward.
 */
package com.obraren.sceneadsdk.ad.reward_download.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 广告内的下载引导提示
 */
public class FullRewardView extends TextView {

    public FullRewardView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下载并打开应用即可领取奖励");
    }
}
