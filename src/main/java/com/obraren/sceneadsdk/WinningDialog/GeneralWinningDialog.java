/*
 * An activity shown as a reward dialog. onCreate reads the config from the intent and closes if
 * none is found; otherwise bindBean fills the texts, the optional more button and an optional ad.
 * The layout comes from getLayoutId, so subclasses can swap it as long as the view ids stay the
 * same. The ad worker is kept in a field so onDestroy can release it. After that, onDestroy shows
 * any dialog waiting in WinningDialogHolder.
 */
package com.obraren.sceneadsdk.WinningDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.net.core.RewardUnitHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.launch.SceneAdLauncher;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 通用中奖弹窗：展示奖励、来源和"更多"按钮，可在下方展示一条广告。
 * 配置来自extra "configJsonObject"（{@link GeneralWinningDialogBean}）或 "configString"（json）。
 * 关闭时展示{@link WinningDialogHolder}中待展示的弹窗。
 */
public class GeneralWinningDialog extends BaseActivity {

    /**
     * Set in onCreate before bindBean runs; protected so subclasses can read it while binding.
     */
    protected GeneralWinningDialogBean bean;
    /**
     * Set only when the config asks for an ad; null otherwise and after onDestroy.
     */
    private AdWorker adWorker;

    /**
     * onCreate calls this once, before the bean is read; an override must return a layout with the
     * same ids.
     */
    protected int getLayoutId() {
        return R.layout.sceneadsdk_dialog_general_winning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The serialized bean takes precedence; the JSON string is parsed only when no bean was
        // passed.
        bean = (GeneralWinningDialogBean) getIntent().getSerializableExtra("configJsonObject");
        String configString = getIntent().getStringExtra("configString");
        if (bean == null && !TextUtils.isEmpty(configString)) {
            bean = JSON.parseObject(configString, GeneralWinningDialogBean.class);
        }
        // With no config there is nothing to show, so the activity closes before binding.
        if (bean == null) {
            finish();
            return;
        }
        bindBean();
    }

    /**
     * Expects bean to be non-null. The reward text is a plus sign, the number and the unit, so a
     * reward of 50 shows "+50" followed by the unit.
     */
    protected void bindBean() {
        ((TextView) findViewById(R.id.tv_from_title)).setText(bean.getFromTitle());
        ((TextView) findViewById(R.id.tv_reward)).setText("+" + bean.getReward() + RewardUnitHelper.getRewardUnit());
        ((TextView) findViewById(R.id.tv_coin_from)).setText(bean.getCoinFrom());
        TextView moreBtn = findViewById(R.id.btn_more);
        // Only the value 1 shows the button; any other value, including the default 0, hides it.
        if (bean.getIsShowMoreBtn() == 1) {
            moreBtn.setVisibility(View.VISIBLE);
            // An empty text keeps the label from the layout.
            if (!TextUtils.isEmpty(bean.getMoreBtnText())) {
                moreBtn.setText(bean.getMoreBtnText());
            }
            moreBtn.setOnClickListener(v -> {
                // With jump type -1 or an empty URL the button only closes the dialog; otherwise
                // the URL goes to SceneAdLauncher first.
                if (bean.getMoreBtnJumpType() != -1 && !TextUtils.isEmpty(bean.getMoreBtnJumpUrl())) {
                    SceneAdLauncher.launch(this, bean.getMoreBtnJumpUrl());
                }
                finish();
            });
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        // Needs the flag to be 1 and a position id to be present; if either is missing, the ad
        // container stays empty.
        if (bean.getIsShowAd() == 1 && !TextUtils.isEmpty(bean.getFlowPosition())) {
            loadAd(findViewById(R.id.fl_ad_container));
        }
    }

    private void loadAd(ViewGroup adContainer) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        // The field is assigned before load, so the onAdLoaded callback can reach the worker; the
        // null check makes a callback that arrives after onDestroy do nothing.
        adWorker = new AdWorker(this, bean.getFlowPosition(), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    adWorker.show();
                }
            }
        });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad while the activity is closing and clears the field, so a late load
        // callback is ignored.
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        super.onDestroy();
        // A dialog queued in WinningDialogHolder is shown once this one is gone; its results are
        // only logged.
        WinningDialogRequest pending = WinningDialogHolder.takePendingDialog();
        if (pending != null) {
            pending.show(new WinningDialogCallback() {
                @Override
                public void onResultCode(int code) {
                    LogUtils.logi("WinningDialog", "pending dialog result code " + code);
                }

                @Override
                public void onResultMessage(String msg) {
                    LogUtils.logi("WinningDialog", "pending dialog result " + msg);
                }
            });
        }
    }
}
