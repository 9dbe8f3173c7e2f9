/*
 * A title bar view that inflates its own layout of back button, title and menu area, and exposes
 * setters for the title, the back click and the menu container.
 */
package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/**
 * 通用标题栏：返回按钮、标题、右侧菜单区
 */
public class CommonActionBar extends RelativeLayout {

    private TextView mTitleTv;

    private View mBackBtn;

    private ViewGroup mMenuContainer;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself. The three lookups below need these ids in the layout, or
        // the setters fail on null views.
        inflate(context, R.layout.sceneadsdk_common_action_bar, this);
        mBackBtn = findViewById(R.id.action_bar_back_btn);
        mTitleTv = findViewById(R.id.action_bar_title);
        mMenuContainer = findViewById(R.id.action_bar_menu_container);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        mBackBtn.setOnClickListener(listener);
    }

    /**
     * Callers add their own menu views into this container.
     */
    public ViewGroup getMenuContainer() {
        return mMenuContainer;
    }
}
