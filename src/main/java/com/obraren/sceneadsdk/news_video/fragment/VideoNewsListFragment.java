package com.obraren.sceneadsdk.news_video.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.net.core.ImageOptionsFactory;
import com.net.core.VideoNewsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.news_video.data.VideoItemBean;
import com.obraren.sceneadsdk.news_video_play.VideoNewsPlayActivity;
import com.obraren.sceneadsdk.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频列表：两列封面，点击从该条开始进入小视频播放页
 */
public class VideoNewsListFragment extends BaseFragment {

    private String mOpenFrom;

    private final List<VideoItemBean> mItems = new ArrayList<>();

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
                if (isDestroy() || list == null) {
                    return;
                }
                mItems.addAll(list);
                mAdapter.notifyDataSetChanged();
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
        Intent intent = new Intent(getContext(), VideoNewsPlayActivity.class);
        intent.putExtra(VideoNewsPlayActivity.KEY_VIDEO_DATA, JSON.toJSONString(new ArrayList<>(mItems.subList(position, mItems.size()))));
        intent.putExtra(VideoNewsPlayActivity.KEY_START_POSITION, position);
        startActivity(intent);
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sceneadsdk_news_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            holder.bindData(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private class VideoHolder extends BaseViewHolder<VideoItemBean> {

        private final TextView titleTv;
        private final TextView summaryTv;
        private final ImageView coverIv;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.news_item_title);
            summaryTv = itemView.findViewById(R.id.news_item_source);
            coverIv = itemView.findViewById(R.id.news_item_cover);
        }

        @Override
        public void bindData(VideoItemBean item) {
            titleTv.setText(item.getTitle());
            summaryTv.setText(item.getSummary());
            ImageLoader.getInstance().displayImage(item.getVideoImage(), coverIv, ImageOptionsFactory.defaultOptions());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlay(getAdapterPosition());
                }
            });
        }
    }
}
