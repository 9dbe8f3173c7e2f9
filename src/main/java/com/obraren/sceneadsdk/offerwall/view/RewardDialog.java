/*
 * Shows the points a task earned. setRewardPoints must come before show, which writes "+points"
 * after super.show so the layout from onCreate exists. The OK button dismisses.
 */
package com.obraren.sceneadsdk.offerwall.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/**
 * 积分墙任务获得积分的弹窗
 */
public class RewardDialog extends Dialog {

    /**
     * Stays 0 if never set, which shows "+0".
     */
    private int mRewardPoints;

    public RewardDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_offerwall_reward_dialog);
        findViewById(R.id.offerwall_reward_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.offerwall_reward_points)).setText("+" + mRewardPoints);
    }

    public void setRewardPoints(int rewardPoints) {
        mRewardPoints = rewardPoints;
    }
}
