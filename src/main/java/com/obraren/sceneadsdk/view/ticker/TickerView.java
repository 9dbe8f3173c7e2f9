/*
 * Ticker view for XML layouts that falls back to a digits-only character list when the layout sets
 * none, because the base view needs a list before it can animate text.
 */
package com.obraren.sceneadsdk.view.ticker;

import android.content.Context;
import android.util.AttributeSet;

import com.robinhood.ticker.TickerUtils;

/**
 * 数字滚动显示，基于 Robinhood Ticker，字符表为数字
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isCharacterListsSet()) {
            setCharacterLists(TickerUtils.provideNumberList());
        }
    }
}
