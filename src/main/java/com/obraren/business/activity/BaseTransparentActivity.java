/*
 * Sets the order of page setup in onCreate for every subclass: window setup, then the layout, then
 * view wiring. It also owns one loading dialog, built on first use, that pages show and hide
 * around slow work and that is closed when the page is destroyed.
 */
package com.obraren.business.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the full-screen pages: window setup, the content layout, then the page's views.
 */
public abstract class BaseTransparentActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because window features must be requested before content is
        // added.
        initBeforeContentView();
        setContentView(layoutResID());
        // Runs after setContentView so the layout's views can be found.
        initView();
    }

    /**
     * Window setup that must come before the content view.
     */
    protected void initBeforeContentView() {
    }

    protected abstract int layoutResID();

    protected abstract void initView();

    public void showLoadingDialog() {
        // Built once and reused. It cannot be cancelled with the back key, so only
        // hideLoadingDialog or onDestroy closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        // A finishing activity's window is going away, so the dialog is not shown then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so no dialog stays attached to a destroyed activity.
        hideLoadingDialog();
        super.onDestroy();
    }
}
