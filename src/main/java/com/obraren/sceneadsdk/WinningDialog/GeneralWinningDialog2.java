/*
 * The same reward dialog with another layout that adds a head image, hidden when the bean asks for
 * it.
 */
package com.obraren.sceneadsdk.WinningDialog;

import android.view.View;

import com.obraren.sceneadsdk.R;

/**
 * 第二版通用中奖弹窗：带头图（hasHideHeadImage时隐藏）
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_dialog_general_winning2;
    }

    @Override
    protected void bindBean() {
        // The base binding runs first, so this layout must also hold every id the base class looks
        // up.
        super.bindBean();
        findViewById(R.id.iv_head).setVisibility(bean.isHasHideHeadImage() ? View.GONE : View.VISIBLE);
    }
}
