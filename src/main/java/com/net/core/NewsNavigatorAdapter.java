/*
 * Abstract source for a tab strip: subclasses supply the tab count, one title view per index, and
 * a single indicator for the whole strip.
 */
package com.net.core;

import android.content.Context;

/**
 * 资讯首页顶部标签栏的适配器：标签数量、每个标签的标题与指示器
 */
public abstract class NewsNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
