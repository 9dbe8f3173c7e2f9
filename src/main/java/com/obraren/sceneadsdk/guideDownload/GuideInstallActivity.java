/*
 * Full-screen prompt that offers to install a downloaded apk. guideInstallApp starts it with the
 * apk path and a trigger label. Tapping the image hands the apk to AppUtils.installApk, records
 * the trigger as the config's guideSource, reports a tracking event and closes the screen. A
 * three-second countdown shows the remaining seconds and keeps the close button hidden, then swaps
 * the counter for the close button. mIsDestroy stops the timer from touching views once the screen
 * is closing.
 */
package com.obraren.sceneadsdk.guideDownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.core.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.log.LogUtils;

import java.io.File;

public class GuideInstallActivity extends BaseActivity {

    private static final long COUNT_TIME = 3 * 1000;

    private static final String APK_FILE_PATH_KEY = "apkFilePath";

    private static final String APK_FILE_TRIGGER = "trigger";

    private String mApkFilePath;
    private String trigger;

    public static void guideInstallApp(Context context, String apkFilePath, String trigger) {
        Intent intent = new Intent(context, GuideInstallActivity.class);
        // NEW_TASK allows starting it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(APK_FILE_PATH_KEY, apkFilePath);
        intent.putExtra(APK_FILE_TRIGGER, trigger);
        context.startActivity(intent);
    }

    private TextView mCountTimerTv;
    private ImageView mCloseIv;
    private CountdownTimer mCountDownTimer;

    /**
     * Set when the install tap finishes the screen or on destroy; timer callbacks check it before
     * touching views.
     */
    private boolean mIsDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_install);
        mIsDestroy = false;

        //获取需要安装的应用apk
        Intent intent = getIntent();
        // Without an intent both extras stay null, so the image tap skips the install but still
        // runs the remaining steps.
        if(intent != null){
            mApkFilePath = intent.getStringExtra(APK_FILE_PATH_KEY);
            trigger = intent.getStringExtra(APK_FILE_TRIGGER);
        }

        mCountTimerTv = findViewById(R.id.countTimer_tv);
        mCloseIv = findViewById(R.id.close_iv);
        ImageView imageIv = findViewById(R.id.image_iv);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Blank or whitespace-only paths skip the install. Failures from installApk are
                // logged and do not stop the steps below.
                if(mApkFilePath != null && !mApkFilePath.trim().equals("")){
                    try {
                        File apkFile = new File(mApkFilePath);
                        AppUtils.installApk(GuideInstallActivity.this, apkFile);
                    }catch (Exception e){
                        LogUtils.loge(GuideInstallActivity.class.getSimpleName(), e);
                    }
                }

                GuideDownloadHelper helper = GuideDownloadHelper.getInstance(GuideInstallActivity.this);
                GuideDownloadConfig config = helper.getGuideConfig();
                if (config != null) {
                    // Writing the trigger as guideSource is what lets
                    // GuideDownloadLink.isAppInstalled return true later.
                    config.setGuideSource(trigger);
                }
                GuideEventTracker.create().putExitState("安装弹框点击").putDownName(helper.getCurrentPackage()).report();

                // Set before finish so ticks that arrive before onDestroy leave the views alone.
                mIsDestroy = true;
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Glide.with(this).load(GuideUtils.getDownloadImage(this)).into(imageIv);

        startCountTimer();
    }


    private void startCountTimer() {

        // The timer is reused across calls, and it is cancelled before start so a restart never
        // runs two timers at once.
        if(mCountDownTimer == null){
            mCountDownTimer = new CountdownTimer(COUNT_TIME, 1000);
        }

        mCountDownTimer.cancel();

        mCountTimerTv.setVisibility(View.VISIBLE);
        mCloseIv.setVisibility(View.GONE);

        mCountDownTimer.start();
    }

    private class CountdownTimer extends CountDownTimer {
        public CountdownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!mIsDestroy) {
                // Integer division truncates, so 2500 ms left shows as 2s.
                mCountTimerTv.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (!mIsDestroy) {
                mCountTimerTv.setVisibility(View.GONE);
                mCloseIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks and onFinish from running after the activity is gone.
        super.onDestroy();
        mIsDestroy = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
