/*
 * Shows a two-column grid of video covers filled from page 1 of VideoNewsManager, and opens the
 * play activity on tap. The load callback appends results to the shared adapter. A tap goes
 * through the adapter to openPlay, which reads the adapter's items back, serializes the tail
 * starting at the tapped item to JSON and sends it with the tapped index. The host sets mOpenFrom
 * before adding the fragment.
 */
package com.obraren.sceneadsdk.news_video.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.net.core.VideoNewsManager;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.news_video.data.VideoItemBean;
import com.obraren.sceneadsdk.news_video_play.VideoNewsPlayActivity;
import com.obraren.sceneadsdk.view.NewsItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频列表：两列封面，点击从该条开始进入小视频播放页
 */
public class VideoNewsListFragment extends BaseFragment {

    private String mOpenFrom;

    /**
     * Created with the field, so initView and the load callback use the same adapter whichever
     * runs first.
     */
    private final VideoAdapter mAdapter = new VideoAdapter();

    public static VideoNewsListFragment newInstance() {
        return new VideoNewsListFragment();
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
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        VideoNewsManager.getInstance(getContext()).loadVideoList(1, new ResultCallback<List<VideoItemBean>>() {
            @Override
            public void onSuccess(List<VideoItemBean> list) {
                // A result that arrives after the fragment is destroyed, or a null list, is
                // dropped; on failure the grid keeps what it already had.
                if (isDestroy() || list == null) {
                    return;
                }
                mAdapter.addData(list);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 播放页从第0条开始播，所以传入从点击位置开始的列表
     */
    private void openPlay(int position) {
        // With 10 items and a tap at 3, the JSON holds items 3 to 9 and the start-position extra
        // is 3. subList throws if the position is outside 0 to size. It is a view of the adapter's
        // list, so it is copied into a new ArrayList before serializing.
        List<VideoItemBean> items = mAdapter.getItems();
        Intent intent = new Intent(getContext(), VideoNewsPlayActivity.class);
        intent.putExtra(VideoNewsPlayActivity.KEY_VIDEO_DATA, JSON.toJSONString(new ArrayList<>(items.subList(position, items.size()))));
        intent.putExtra(VideoNewsPlayActivity.KEY_START_POSITION, position);
        startActivity(intent);
    }

    /**
     * Maps a video's title, summary and cover image onto the shared item layout, and passes the
     * tapped adapter position to openPlay.
     */
    private class VideoAdapter extends NewsItemAdapter<VideoItemBean> {

        @Override
        protected String getTitle(VideoItemBean item) {
            return item.getTitle();
        }

        @Override
        protected String getSubtitle(VideoItemBean item) {
            return item.getSummary();
        }

        @Override
        protected String getCover(VideoItemBean item) {
            return item.getVideoImage();
        }

        @Override
        protected void onItemClick(VideoItemBean item, int position) {
            openPlay(position);
        }
    }
}
