/*
 * Activity that shows sign-in results. It takes its config from the serializable extra first, or
 * else parses the JSON extra into the class that getBeanClass returns. With neither, it finishes
 * at once. It fills title, reward and sign day, then calls bindBean so subclasses can add to the
 * views; both buttons finish.
 */
package com.obraren.sceneadsdk.signInDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.net.core.RewardUnitHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean;

/**
 * 签到弹窗：展示签到奖励和连续签到天数。
 * 配置来自extra "configJsonObject"（bean）或 "configString"（json）。
 */
public class SignInDialog extends BaseActivity {

    protected int getTitleRes() {
        return R.string.sceneadsdk_sign_in_title;
    }

    protected Class<? extends SignInDialogBean> getBeanClass() {
        return SignInDialogBean.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_dialog_sign_in);
        // Throws ClassCastException if the extra is some other Serializable.
        SignInDialogBean bean = (SignInDialogBean) getIntent().getSerializableExtra("configJsonObject");
        String configString = getIntent().getStringExtra("configString");
        // The serializable extra wins when both are present; the JSON is parsed only when no bean
        // came through.
        if (bean == null && !TextUtils.isEmpty(configString)) {
            bean = JSON.parseObject(configString, getBeanClass());
        }
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
        ((TextView) findViewById(R.id.tv_reward)).setText("+" + bean.getReward() + RewardUnitHelper.getRewardUnit());
        ((TextView) findViewById(R.id.tv_sign_day)).setText(getString(R.string.sceneadsdk_sign_in_day, bean.getSignDay()));
        // Called after the base views are filled; the base version does nothing.
        bindBean(bean);
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }

    protected void bindBean(SignInDialogBean bean) {
    }
}
