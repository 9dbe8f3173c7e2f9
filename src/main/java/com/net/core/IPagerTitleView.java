package com.net.core;

/**
 * 资讯首页顶部标签栏的一个标签标题
 */
public interface IPagerTitleView {

    /**
     * 标签取消选中
     */
    void a(int index, int totalCount);

    /**
     * 标签选中
     */
    void b(int index, int totalCount);
}
