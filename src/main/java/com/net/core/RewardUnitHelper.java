/*
 * Supplies the reward unit name from ProductUtils and puts it into a TextView's text in place of a
 * fixed placeholder.
 */
package com.net.core;

import android.widget.TextView;

/**
 * 奖励单位名称（如"金币"）
 */
public class RewardUnitHelper {

    /**
     * 文本中代替奖励单位的占位符
     */
    private static final String UNIT_PLACEHOLDER = "REWARD_UNIT";

    public static String getRewardUnit() {
        return ProductUtils.getRewardUnit();
    }

    /**
     * 把文本中的占位符换成奖励单位名称
     */
    public static void applyUnit(TextView textView) {
        if (textView != null && textView.getText() != null) {
            // Every occurrence of the placeholder is replaced, and the text is set again as a
            // plain String even when no placeholder is present, so any spans the text held are
            // dropped.
            textView.setText(textView.getText().toString().replace(UNIT_PLACEHOLDER, getRewardUnit()));
        }
    }
}
