/*
 * Extends the sign-in dialog by having the parent parse JSON into QzxSignInDialogBean and by
 * adding a line for tomorrow's reward. The cast in bindBean needs a bean passed through the
 * serializable extra to also be a QzxSignInDialogBean.
 */
package com.obraren.sceneadsdk.qzxSignInDialog;

import android.view.View;
import android.widget.TextView;

import com.net.core.RewardUnitHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.qzxSignInDialog.data.QzxSignInDialogBean;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean;

/**
 * 签到弹窗，另外预告明日签到奖励
 */
public class QzxSignInDialog extends SignInDialog {

    @Override
    protected Class<? extends SignInDialogBean> getBeanClass() {
        return QzxSignInDialogBean.class;
    }

    @Override
    protected void bindBean(SignInDialogBean bean) {
        TextView tomorrowTv = findViewById(R.id.tv_tomorrow);
        tomorrowTv.setVisibility(View.VISIBLE);
        // The string resource takes tomorrow's reward and the reward unit, in that order.
        tomorrowTv.setText(getString(R.string.sceneadsdk_sign_in_tomorrow,
                ((QzxSignInDialogBean) bean).getTomorrowReward(), RewardUnitHelper.getRewardUnit()));
    }
}
