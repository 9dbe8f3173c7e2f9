/*
 * A DWebView that passes each scroll change on to one optional listener.
 * setOnScrollChangedListener replaces any earlier listener, and passing null stops the calls.
 */
package com.obraren.base.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 带JavaScript桥（setJavascriptInterface注册网页调用的对象）的WebView，可以监听滚动
 */
public class BaseWebView extends DWebView {

    private OnScrollChangedListener onScrollChangedListener;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform's scroll handling runs first, so the listener is told about a view already
        // at the new origin (l, t), with oldl and oldt holding the previous one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
