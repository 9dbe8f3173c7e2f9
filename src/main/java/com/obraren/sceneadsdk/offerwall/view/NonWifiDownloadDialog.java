/*
 * Asks for confirmation and starts an offerwall app task only when confirm is pressed.
 * setDownloadData must be called before show, both for the app name to appear and for confirm to
 * do anything. Both buttons dismiss the dialog; confirm then hands the stored activity and app to
 * OfferwallManager.startTask.
 */
package com.obraren.sceneadsdk.offerwall.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.net.core.OfferwallManager;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppBean;

/**
 * 非Wi-Fi网络下下载前的确认
 */
public class NonWifiDownloadDialog extends Dialog {

    /**
     * startTask takes an Activity, and a dialog's getContext is not typed as one, so the activity
     * is kept here.
     */
    private final Activity mActivity;

    private OfferwallAppBean mDownloadData;

    public NonWifiDownloadDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_offerwall_non_wifi_dialog);
        findViewById(R.id.non_wifi_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.non_wifi_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no data set, confirm only dismisses.
                if (mDownloadData != null) {
                    OfferwallManager.getInstance(mActivity).startTask(mActivity, mDownloadData);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The name is set in show rather than in onCreate, because onCreate runs only on the first
        // show while the data may change between shows. After super.show, onCreate has run, so the
        // view exists.
        if (mDownloadData != null) {
            ((TextView) findViewById(R.id.non_wifi_app_name)).setText(mDownloadData.getAppName());
        }
    }

    public void setDownloadData(OfferwallAppBean downloadData) {
        mDownloadData = downloadData;
    }
}
