package com.net.core;

/**
 * 资讯首页顶部标签栏的指示器（下划线）
 */
public interface IPagerIndicator {

    /**
     * 选中的标签变化
     *
     * @param position 选中的位置
     */
    void onPageSelected(int position);
}
