/*
 * Shows a short-lived guide screen with the host app's own icon and name, a tip asking the user to
 * allow usage access for an app-lock feature, and a hand that repeatedly "presses" a switch.
 * initViewAndData fills the header from PackageManager, starts the first hand animation after 600
 * ms and schedules an unconditional finish after 3000 ms. A tap anywhere on the root layout, or
 * the activity being paused, also closes it. Each animation cycle scales the hand, clicks the
 * switch 300 ms later, unchecks it at 4000 ms and starts again 1000 ms after that. With the 3000
 * ms close, the first click lands at 900 ms and the reset callback at 4600 ms meets the
 * destroyed-or-finishing guard.
 */
package com.obraren.sceneadsdk.externalAd.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseRootActivity;
import com.obraren.sceneadsdk.util.graphics.ImmersiveHelper;

/**
 *
 * 检测应用使用情况引导页面
 *
 */
public class CheckAppGuideActivity extends BaseRootActivity {

    private ImageView mIvHand;
    private Switch mSwitch;

    /**
     * Set in onPause and checked and cleared in onResume; it is public, so it can be read outside
     * this class.
     */
    public boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_activity_check_app_guide_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations, together with isHidePageAnim returning true, make the
        // page appear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initViewAndData() {

        ImmersiveHelper.setImmersive(this);

        try {
            PackageManager packageManager = getPackageManager();
            // Looks up this app's own package, not another one, so the icon and label describe the
            // host app; on NameNotFoundException the icon, name and tip views keep their layout
            // defaults.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
            ImageView ivAppIcon = (ImageView) findViewById(R.id.iv_app_icon);
            ivAppIcon.setImageDrawable(applicationIcon);

            // The same label fills both the name view and the formatted tip sentence.
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            ( (TextView) findViewById(R.id.tv_app_name)).setText(appName);

            ( (TextView) findViewById(R.id.tv_tip)).setText(String.format("允许%s查看应用使用情况来开启应用锁功能", appName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        mSwitch = (Switch) findViewById(R.id.switch_btn);
        // Forced unchecked so the animated click always shows the switch turning on.
        mSwitch.setChecked(false);
        mIvHand = (ImageView) findViewById(R.id.iv_hand);

        findViewById(R.id.fl_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is still reported to the tracking helper on both paths, so analytics
                // sees taps even when the page is already closing.
                if (isDestroyedOrFinishing()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The first animation starts after 600 ms, which gives the layout time to appear before
        // the hand moves.
        runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedOrFinishing()) {
                    return;
                }

                showBtnAnim();
            }
        }, 600);

        // The Handler is created on the UI thread during setup, so this close runs there after
        // 3000 ms, whatever state the animation loop is in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedOrFinishing()) {
                    return;
                }
                finish();
            }
        }, 3000);
    }

    /**
     * 手打开按钮
     */
    private void showBtnAnim() {
        // Shrinks the hand to 80% around its own centre over 300 ms to mimic a finger press.
        ScaleAnimation pressScaleAnim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pressScaleAnim.setDuration(300);
        mIvHand.startAnimation(pressScaleAnim);

        runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedOrFinishing()) {
                    return;
                }
                // Timed to the end of the 300 ms press; performClick toggles the switch as a real
                // tap would, including its click handling.
                mSwitch.performClick();
            }
        }, 300);

        // One cycle is 4000 ms to the reset plus 1000 ms before the next press, so presses repeat
        // every 5 s while the page lives.
        runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedOrFinishing()) {
                    return;
                }

                // 关闭开关，循环播放动画
                mSwitch.setChecked(false);

                runInUIThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyedOrFinishing()) {
                            return;
                        }

                        showBtnAnim();

                    }
                }, 1000);
            }
        }, 4000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Finishing on return from a pause means the guide is never shown a second time after the
        // user has left it.
        if (isPause) {
            isPause = false;
            finish();
        }
    }

    @Override
    protected boolean isHidePageAnim() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;

        // Any pause, such as the user moving on to the system settings screen, closes the guide at
        // once.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the hand's scale animation; this relies on initViewAndData having assigned mIvHand
        // before destruction.
        mIvHand.clearAnimation();
    }
}
