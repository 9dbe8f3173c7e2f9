/*
 * Called with the layout itself when a pull-to-refresh is triggered.
 */
package com.net.core;

import androidx.annotation.NonNull;

/**
 * 下拉刷新监听
 */
public interface OnPullRefreshListener {
    void onRefresh(@NonNull PullRefreshLayout refreshLayout);
}
