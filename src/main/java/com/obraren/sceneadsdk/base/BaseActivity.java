package com.obraren.sceneadsdk.base;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * sdk页面的基类：销毁状态与加载框
 */
public class BaseActivity extends Activity {

    private boolean mIsDestroy;

    private ProgressDialog mLoadingDialog;

    public boolean isDestroyedOrFinishing() {
        return mIsDestroy || isFinishing();
    }

    public void showDialog() {
        if (isDestroyedOrFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        mLoadingDialog.show();
    }

    public void hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        hideDialog();
        super.onDestroy();
    }
}
