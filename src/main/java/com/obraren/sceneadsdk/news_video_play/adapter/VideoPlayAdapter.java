/*
 * Feeds a RecyclerView with VideoItemBean entries. Items whose message type is "ad" get an ad
 * card, and every other item gets a video card. setData replaces the whole list and refreshes it,
 * getItemViewType picks the card, and onCreateViewHolder and onBindViewHolder pair each type with
 * its own holder class. A video holder binds only a cover image and text; playback starts only
 * when startPlay is called on a bound holder, which the adapter never does itself. An ad holder
 * starts a fresh ad load on every bind and shows the ad in its container once it loads.
 */
package com.obraren.sceneadsdk.news_video_play.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.net.core.ImageOptionsFactory;
import com.net.core.VideoPlayerManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.news_video.data.VideoItemBean;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoPlayAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int DRAW_AD = 2;
    /**
     * Owned by the adapter: setData copies entries in rather than keeping the caller's list, so
     * later changes to that list only show after another setData.
     */
    private List<VideoItemBean> mDatas;

    public VideoPlayAdapter() {
        mDatas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact "ad" gives the ad card; TextUtils.equals treats null as unequal, so a null
        // or any other type, such as "Ad", falls to the video card.
        if (TextUtils.equals(mDatas.get(position).getMessageType(), "ad")) {
            return DRAW_AD;
        } else {
            return TYPE_VIDEO;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching by holder class matches dispatching by view type, because onCreateViewHolder
        // builds exactly one holder class per type.
        if (holder instanceof VideoPlayHolder) {
            ((VideoPlayHolder) holder).bindData(mDatas.get(position));
        } else if (holder instanceof AdHolder) {
            ((AdHolder) holder).bindData(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_VIDEO:
                // Inflated without attaching to parent, since RecyclerView attaches item views
                // itself.
                View view = inflater.inflate(R.layout.scenesdk_news_play_item, parent, false);
                return new VideoPlayHolder(view);
            case DRAW_AD:
                View drawAdView = inflater.inflate(R.layout.scenesdk_news_play_drawad_item, parent, false);
                return new AdHolder(drawAdView);
            default:
        }
        return null;
    }

    /**
     * A null list is ignored and keeps the current items, while an empty list clears them;
     * notifyDataSetChanged rebinds every visible row, so visible ad rows start new ad loads.
     */
    public void setData(List<VideoItemBean> dataList) {
        if (null != dataList) {
            mDatas.clear();
            mDatas.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Video card whose bind shows the cover image and hides the player; startPlay reverses that
     * once a video should run.
     */
    public static final class VideoPlayHolder extends BaseViewHolder<VideoItemBean> {

        private final PlayerView playerView;
        private final ImageView banner;
        private final TextView titleTV;
        private final TextView subTitleTV;
        /**
         * 当前绑定的数据
         */
        private VideoItemBean videoItemBean;

        VideoPlayHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            titleTV = itemView.findViewById(R.id.title);
            subTitleTV = itemView.findViewById(R.id.sub_title);
            playerView = itemView.findViewById(R.id.video_view);
        }

        /**
         * Returns the bean from the last bindData, or null before the first bind.
         */
        public VideoItemBean getData() {
            return videoItemBean;
        }

        /**
         * The null check covers a layout that has no R.id.video_view child.
         */
        public void pause() {
            if (playerView != null) {
                playerView.p();
            }
        }

        /**
         * Must follow bindData, as it reads the bound bean's video. Each call builds a new
         * SimpleExoPlayer on the application context with repeat mode 1 (ExoPlayer's repeat-one)
         * at full volume, hands it with the video to VideoPlayerManager, then shows the player in
         * place of the cover.
         */
        public void startPlay() {
            SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(SceneAdSdk.getApplication());
            player.setRepeatMode(1);
            playerView.setPlayer(player);
            player.setVolume(1.0f);
            VideoPlayerManager.getInstance().play(player, videoItemBean.getVideo());
            ViewUtils.show(playerView);
            ViewUtils.hide(banner);
        }

        @Override
        public void bindData(VideoItemBean bean) {
            // Visibility is reset on every bind because a recycled holder may still show the
            // player from an earlier startPlay.
            this.videoItemBean = bean;
            ViewUtils.show(banner);
            ViewUtils.hide(playerView);
            ImageLoader
                    .getInstance()
                    .displayImage(bean.getVideoImage(), banner, ImageOptionsFactory.defaultOptions());
            titleTV.setText(bean.getTitle());
            subTitleTV.setText(bean.getSummary());
        }
    }

    /**
     * Ad card: each bind builds a new AdWorker for the bean's position with the container as
     * banner target, loads it, and shows it once loaded.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static final class AdHolder extends BaseViewHolder<VideoItemBean> {
        /**
         * 进度条
         */
        private final View progressView;
        private final ViewGroup adViewContainer;

        @SuppressWarnings("FieldCanBeLocal")
        private AdWorker adWorker;

        AdHolder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.progress);
            adViewContainer = itemView.findViewById(R.id.ad_view_container);
        }

        @Override
        public void bindData(VideoItemBean bean) {
            String position = bean.getPosition();
            // AdWorker takes an Activity, so when the item view's context is anything else the
            // bind does nothing and the container keeps what it held.
            if (!(itemView.getContext() instanceof Activity)) {
                return;
            }
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(adViewContainer);
            // Replaces any worker from an earlier bind; the listener reads the adWorker field at
            // callback time, so it shows whichever worker the holder holds then.
            adWorker = new AdWorker((Activity) itemView.getContext(), position, adWorkerParams, new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (null != adWorker) {
                        // Clears views from an earlier bind before show fills the container passed
                        // in the params.
                        adViewContainer.removeAllViews();
                        adWorker.show();
                    }
                }

                @Override
                public void onAdFailed(String message) {

                }
            });
            adWorker.load();
        }
    }
}
