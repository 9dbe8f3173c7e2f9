/*
 * Subclass of SignInDialog that changes only the title string resource; all other behaviour is
 * inherited.
 */
package com.obraren.sceneadsdk.zjtxSignInDialog;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;

/**
 * 签到弹窗（type 1）：标题为"签到提现"
 */
public class ZjtxSignInDialog extends SignInDialog {

    @Override
    protected int getTitleRes() {
        return R.string.sceneadsdk_zjtx_sign_in_title;
    }
}
