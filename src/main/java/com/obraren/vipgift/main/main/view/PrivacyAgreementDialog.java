/*
 * Wraps an AlertDialog built on the given Activity; show must be called while that Activity can
 * show dialogs, and each call builds a fresh dialog.
 */
package com.obraren.vipgift.main.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The privacy agreement asked once of a natural-channel user. Agreeing goes on; refusing closes
 * the page.
 */
public class PrivacyAgreementDialog {

    public interface OnAgreeListener {
        void onAgree();
    }

    private final Activity activity;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Not cancelable, so back and outside taps do nothing and the user must pick a button;
     * listener must not be null, because agreeing calls it without a check.
     */
    public void show(final OnAgreeListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Refusing never calls the listener; finishing the Activity is the only
                        // effect besides dismissing.
                        activity.finish();
                    }
                })
                .show();
    }
}
