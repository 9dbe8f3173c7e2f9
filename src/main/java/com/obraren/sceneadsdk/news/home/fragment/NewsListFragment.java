/*
 * Shows one news category page by page. initData loads page 1, and scrolling down to the last item
 * loads the next one. Each success appends the items, records the page number and reports the
 * browse with the tab name and open-from source. An item click opens NewsDetailActivity with the
 * url, position, cover type label and tab name. One mLoading flag keeps at most one load running.
 */
package com.obraren.sceneadsdk.news.home.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.net.core.NewsListListener;
import com.net.core.NewsManager;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.news.detail.NewsDetailActivity;
import com.obraren.sceneadsdk.news.home.data.NewsListData;
import com.obraren.sceneadsdk.view.NewsItemAdapter;

/**
 * 资讯首页的一个分类标签页：按导航id分页加载资讯，滑到底加载下一页，点击打开资讯详情
 */
public class NewsListFragment extends BaseFragment {

    private String mNavigationId;

    private String mOpenFrom;

    private final NewsAdapter mAdapter = new NewsAdapter();

    /**
     * Last page loaded successfully, 0 until the first success; the next scroll to the bottom
     * requests mPage + 1.
     */
    private int mPage;

    private boolean mLoading;

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    public void setNavigationId(String navigationId) {
        mNavigationId = navigationId;
    }

    public void setOpenFrom(String openFrom) {
        mOpenFrom = openFrom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_news_list_fragment;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.news_list_recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This fires only while scrolling down with the last item visible, and it can fire
                // on many scroll frames; loadPage drops the repeats. For example, with 20 items,
                // seeing position 19 asks for page mPage + 1.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadPage(mPage + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadPage(1);
    }

    private void loadPage(int page) {
        // A request made while one is running is dropped. Because mPage advances only on success,
        // a failed page is asked for again with the same number on the next scroll to the bottom.
        if (mLoading) {
            return;
        }
        mLoading = true;
        NewsManager.getInstance(getContext()).loadNewsByCategory(mNavigationId, page, NewsManager.PAGE_SIZE, new NewsListListener() {
            @Override
            public void onSuccess(NewsListData data, int page) {
                // The flag is cleared before the destroyed check, so a late answer after destroy
                // still releases it.
                mLoading = false;
                if (isDestroy() || data == null || data.getData() == null) {
                    return;
                }
                // The page number comes from the callback, not from the value that was requested.
                mPage = page;
                mAdapter.addData(data.getData());
                NewsManager.getInstance(getContext()).reportNewsListBrowse(getTabName(), page, mOpenFrom);
            }

            @Override
            public void onError(String message) {
                mLoading = false;
            }
        });
    }

    private void openDetail(NewsListData.NewsItemData item, int position) {
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.KEY_URL, item.getUrl());
        intent.putExtra(NewsDetailActivity.KEY_OPEN_FROM, mOpenFrom);
        intent.putExtra(NewsDetailActivity.KEY_POSITION, position);
        intent.putExtra(NewsDetailActivity.KEY_NEWS_TYPE, NewsManager.getCoverTypeLabel(item));
        intent.putExtra(NewsDetailActivity.KEY_NAVIGATION_NAME, getTabName());
        startActivity(intent);
    }

    private class NewsAdapter extends NewsItemAdapter<NewsListData.NewsItemData> {

        @Override
        protected String getTitle(NewsListData.NewsItemData item) {
            return item.getTitle();
        }

        @Override
        protected String getSubtitle(NewsListData.NewsItemData item) {
            return item.getSourceName();
        }

        @Override
        protected String getCover(NewsListData.NewsItemData item) {
            // Uses the first of coverUrls when that list is non-empty, and the single cover field
            // otherwise.
            return item.getCoverUrls() != null && !item.getCoverUrls().isEmpty() ? item.getCoverUrls().get(0) : item.getCover();
        }

        @Override
        protected void onItemClick(NewsListData.NewsItemData item, int position) {
            openDetail(item, position);
        }
    }
}
