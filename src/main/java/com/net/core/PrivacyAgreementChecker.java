/*
 * Decides at startup whether the privacy agreement dialog must be shown before the main screen
 * continues, using flags kept in SpUtils. checkPrivacy handles a stored channel flag at once and
 * returns the result. Without one, it requests the app config, handles the flag in the callback
 * and returns false. handlePrivacyAgreement shows the dialog only for a natural or unmarked
 * channel that has not shown it yet. When the user confirms, it stores that fact and resumes
 * MainActivity.
 */
package com.net.core;

import android.app.Activity;

import com.obraren.business.bean.AppInfoBean;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;
import com.obraren.main.MainActivity;
import com.obraren.main.view.SplashScreen;
import com.obraren.vipgift.main.main.view.PrivacyAgreementDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐私检测相关
 */
public class PrivacyAgreementChecker {

    /**
     * 广告服务
     */
    private final MainService mainService = AuthManager.getInstance().getMainService();

    /**
     * 主页面
     */
    private MainActivity mainActivity;

    /**
     * 隐私协议检查是否已通过
     */
    public static boolean isNaturalChannel() {

        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        // With no stored channel flag the result is false, whatever the dialog flag holds.
        if (!spUtils.contains("IS_NATURAL_CHANNEL")) {
            return false;
        }

        if (!spUtils.getBoolean("IS_NATURAL_CHANNEL", false)) {
            // 非自然渠道，没有隐私弹窗，正常回调
            return true;
        }

        // 自然渠道并且显示过隐私弹窗，正常回调；否则需要显示隐私弹窗
        return spUtils.getBoolean("HAS_SHOW_PRIVACY_AGREEMENT_DIALOG", false);
    }

    /**
     * 注册监听器
     */
    public void register() {
        // EventBus requires a registered object to have at least one @Subscribe method, and the
        // empty mustCheckPermissionOver supplies it.
        EventBus.getDefault().register(this);
    }

    public boolean checkPrivacy(MainActivity activity, SplashScreen splashScreen) {
        // mainActivity must be set before handlePrivacyAgreement runs, because every path that
        // resumes the screen goes through it.
        this.mainActivity = activity;
        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        // 已有渠道标记
        if (spUtils.contains("IS_NATURAL_CHANNEL")) {
            // 处理隐私协议
            return handlePrivacyAgreement(activity, false);
        }

        // 请求应用信息后再处理
        mainService.requestConfig(new ConfigCallback() {
            @Override
            public void onFailure(String msg) {
                // 处理隐私协议信息
                handlePrivacyAgreement(activity, true);
            }

            @Override
            public void onSuccess(AppInfoBean bean) {
                // 处理隐私协议信息
                handlePrivacyAgreement(activity, true);
            }
        });
        // false tells the caller not to continue yet. Continuing is left to handlePrivacyAgreement
        // in the config callback, which runs on both failure and success.
        return false;
    }

    /**
     * 处理隐私政策
     * @return 是否无需显示隐私弹窗
     */
    private boolean handlePrivacyAgreement(final Activity activity, final boolean callSuper) {

        final SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        // 没有渠道标记或者是自然渠道
        if (spUtils.getBoolean("IS_NATURAL_CHANNEL", true)) {
            // 如果已经展示过隐私弹窗
            if (spUtils.getBoolean("HAS_SHOW_PRIVACY_AGREEMENT_DIALOG", false)) {
                AuthManager.getInstance().getAppService().onPrivacyChecked();
                // 正常回调
                if (callSuper) {
                    mainActivity.onCreateAfterCheckPrivacyPermission();
                }
                return true;
            } else {
                // This path returns false at once. After the user confirms, the flag is committed
                // and the activity is resumed regardless of callSuper, since nothing else on this
                // path resumes it.
                new PrivacyAgreementDialog(activity).show(() -> {
                    spUtils.putBoolean("HAS_SHOW_PRIVACY_AGREEMENT_DIALOG", true);
                    spUtils.commit();

                    AuthManager.getInstance().getAppService().onPrivacyChecked();
                    // 正常回调
                    mainActivity.onCreateAfterCheckPrivacyPermission();
                });
                return false;
            }
        } else {
            AuthManager.getInstance().getAppService().onPrivacyChecked();
            //正常回调
            if (callSuper) {
                mainActivity.onCreateAfterCheckPrivacyPermission();
            }
            return true;
        }
    }

    /**
     * 注销监听器
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收权限检查结束事件（空实现）
     *
     * @param event 权限事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mustCheckPermissionOver(PermissionEvent event) {}
}
