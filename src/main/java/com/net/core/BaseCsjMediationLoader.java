/*
 * Base for loaders built on the TTAdsSdk mediation SDK. It delays loading until the SDK's config
 * is loaded, builds ad slots and video options, and renders native ads into the caller's banner
 * container or an interaction dialog. When a subclass reports the real network through
 * setAdNetworkInfo, the stored ritId and real source type feed the click and show statistics.
 * destroy unregisters any config callback registered while waiting.
 */
package com.net.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeResolver;
import com.obraren.sceneadsdk.ad.reward_download.view.FullRewardView;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.view.NativeInteractionDialog;
import com.obraren.sceneadsdk.ad.view.style.NativeStyleFactory;
import com.obraren.sceneadsdk.ad.view.style.StyleRenderer;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.csjmediationcore.R;
import com.obraren.sceneadsdk.csjmediationcore.views.NativeCSJMInteractionView;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.util.device.Machine;

import java.util.Map;

/**
 * 穿山甲聚合SDK 加载器
 */
public abstract class BaseCsjMediationLoader extends AdLoader {

    /**
     * Set only when loading had to wait for config, and kept so destroy can unregister it.
     */
    private TTSettingConfigCallback configCallback;
    /**
     * Network name resolved from the platform id, falling back to CSJMediation when the id maps to
     * nothing.
     */
    protected String realSourceType;
    /**
     * Network-side slot id from setAdNetworkInfo. It stays null until that is called and is passed
     * as-is to the click and show statistics.
     */
    private String ritId;

    protected BaseCsjMediationLoader(Activity activity, AdSource source,
                                     PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener,
                                     AdWorkerParams params, String positionId) {
        super(activity, source, positionConfig, adListener, params, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (null != configCallback) {
            TTAdsSdk.unregisterConfigCallback(configCallback);
        }
    }

    @Override
    protected void doAdClickStatistics() {
        super.doAdClickStatistics(ritId, getSource().getRealSourceType());
    }

    @Override
    protected void doAdShowStatistics() {
        super.doAdShowStatistics(ritId, getSource().getRealSourceType());
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }
    @Override
    protected Map<String, Object> getExtraStatistics() {
        // The map returned by super is changed in place, adding the platform tag and this loader's
        // positionId.
        Map<String, Object> extra = super.getExtraStatistics();
        extra.put("adPlatform", IConstants.AdPlatform.CSJMediation.toString());
        extra.put("adPlatformId", positionId);
        return extra;
    }

    /**
     * 如果穿山甲聚合SDK的配置信息加载完成，直接请求加载广告，否则先同步广告配置。
     *
     * @param loadRunnable 加载广告的runnable。
     */
    protected void loadWhenConfigReady(Runnable loadRunnable) {

        // With the config already loaded, the runnable runs at once on the calling thread.
        if (TTAdsSdk.configLoadSuccess()) {
            // 已经加载成功
            Log.e(AD_LOG_TAG, "load ad 当前config配置存在，直接加载广告");
            loadRunnable.run();
            return;
        }

        // 如果config没有加载完成，先请求config，回调完成后加载广告
        Log.e(AD_LOG_TAG, "load ad 当前config配置不存在，正在请求config配置....");
        // The runnable itself becomes the config callback, so loading starts when the SDK reports
        // the config loaded. It is kept in the field so destroy can remove it if the loader goes
        // away first.
        configCallback = loadRunnable::run;
        TTAdsSdk.registerConfigCallback(configCallback);
    }

    /**
     * 显示原生模板广告
     *
     * @param showDownloadGuide 为true时添加视频播放容器
     */
    protected void showNativeBanner(final boolean showDownloadGuide) {
        // Without params, or with a null banner container, nothing is rendered.
        if (params == null) {
            return;
        }
        ViewGroup adContainer = params.getBannerContainer();
        if (adContainer != null) {

            // A custom renderer factory in params takes priority. The built-in factory is used
            // when none is set or it returns null.
            StyleRenderer renderer = null;
            if (params.getCusStyleRenderFactory() != null) {
                renderer = params.getCusStyleRenderFactory().createRenderer(adStyle, application, adContainer, nativeAdData);
            }
            if (renderer == null) {
                // The built-in factory receives !showDownloadGuide, so the flag reaches it
                // inverted.
                renderer = NativeStyleFactory.create(adStyle, application, adContainer, nativeAdData, !showDownloadGuide);
            }
            // The renderer's download guide follows enableNativeDownloadGuide, not the argument;
            // the argument only decides whether a video view is added.
            renderer.setShowDownloadGuide(enableNativeDownloadGuide());
            renderer.setWrapHeight(isWrapHeight());
            renderer.setDisplayMarquee(params.isDisPlayMarquee());

            if (showDownloadGuide) {
                addVideoView(renderer.getBannerContainer(), renderer.getAnchorView());
            }

            // 原生view包装在TTNativeAdView中再加入容器
            adContainer.addView(wrapNativeAdView(renderer.getAdView()));
            renderer.bindData(nativeAdData);
        }
    }

    protected AdSlot buildAdSlot(TTVideoOption videoOption) {

        // The user id is prdid and Android id joined by a colon; for example, prdid 100 and
        // Android id abc give 100:abc. Deep links are enabled.
        return new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setSupportDeepLink(true)
                .setUserID(String.format("%s:%s", SceneAdSdk.getPrdid(),
                        Machine.getAndroidId(application)))
                .setOrientation(1)
                .build();
    }

    protected TTVideoOption createVideoOption() {
        return VideoOptionFactory.create();
    }

    /**
     * 设置真实平台的id 以及rid
     */
    protected void setAdNetworkInfo(int platformId, String ritId) {
        LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader getAdNetworkPlatformId " + platformId
                + ", getAdNetworkRitId " + ritId);
        // An unknown platform id gives a null or empty name, which the next check replaces with
        // CSJMediation, so the source always gets a non-empty real type.
        realSourceType = PlatformNames.fromPlatformId(platformId);
        this.ritId = ritId;
        if (TextUtils.isEmpty(realSourceType)) {
            realSourceType = "CSJMediation";
        }
        LogUtils.logi(null, "BaseCsjMediationLoader real source type : " + realSourceType);
        if (!TextUtils.isEmpty(realSourceType)) {
            super.getSource().setRealSourceType(realSourceType);
        }
    }

    /**
     * 通过添加TTMediaView来定位视频容器，用于视频播放
     */
    private void addVideoView(View videoContainer, final View nativeView) {
        // A null container leaves nowhere to put the video, so no media view is added.
        if (videoContainer == null) {
            return;
        }

        // When the container is a ViewGroup, the media view goes inside it at full width and
        // wrap-content height.
        if (videoContainer instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) videoContainer;
            TTMediaView mediaView = new TTMediaView(container.getContext());
            mediaView.setId(R.id.csj_mediation_video_view);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For style 15 the media view is inserted at the anchor's index, placing it just
            // before the anchor. With no anchor, or an anchor that is not a child, the index is -1
            // and the view is appended.
            if (adStyle == 15) {
                container.addView(mediaView, nativeView != null ? container.indexOfChild(nativeView) : -1, layoutParams);
            } else {
                container.addView(mediaView, layoutParams);
            }
        } else {
            // A plain View cannot hold children, so the media view goes into the parent at the
            // container's index, with a copy of the container's layout params.
            final ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
            final ViewGroup.LayoutParams videoLayoutParams = new ViewGroup.LayoutParams(layoutParams);

            final TTMediaView mediaView = new TTMediaView(videoContainer.getContext());
            mediaView.setId(R.id.csj_mediation_video_view);

            ViewGroup parentView = null;

            if (videoContainer.getParent() != null) {
                parentView = (ViewGroup) videoContainer.getParent();
            }

            if (parentView != null) {
                parentView.addView(mediaView, parentView.indexOfChild(videoContainer), videoLayoutParams);
            }

            if (parentView != null) {
                // Posted so it runs after layout, when the container's size and position are
                // known. The media view is then sized and positioned to cover the container
                // exactly.
                parentView.post(() -> {
                    final ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
                    mediaLayoutParams.width = videoContainer.getWidth();
                    mediaLayoutParams.height = videoContainer.getHeight();
                    mediaView.setLayoutParams(mediaLayoutParams);
                    mediaView.setX(videoContainer.getX());
                    mediaView.setY(videoContainer.getY());
                });
            }

        }
    }

    /**
     * 将原生view加到TTNativeAdView中
     */
    private ViewGroup wrapNativeAdView(View nativeView) {
        // Uses the activity as context, while the renderers above get the application.
        TTNativeAdView wrapNativeAdView = new TTNativeAdView(activity);
        wrapNativeAdView.addView(nativeView);
        return wrapNativeAdView;
    }

    /**
     * 显示插屏原生广告模板
     *
     * @param isVerticalVideo 是否竖直方向
     */
    protected void showInteractionDialog(boolean isVerticalVideo) {

        // The listener forwards close, show and video-finish events to adListener. On close it
        // first dismisses the dialog if it is still showing.
        NativeCSJMInteractionView interactionView = new NativeCSJMInteractionView(activity, isVerticalVideo, adStyle, nativeAdData, new AdListener() {
            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }

                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowed() {

                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoFinish() {

                if (null != adListener) {
                    adListener.onVideoFinish();
                }
            }
        });
        interactionView.setErrorClickRate(getErrorClickRate());
        interactionView.setCanFullClick(isCanFullClick());
        interactionView.setMaxCountDownTime(getMaxCountDownTime());
        // When the download guide is enabled, a FullRewardView is added as the last child of the
        // interaction view.
        if (enableNativeDownloadGuide()) {
            FullRewardView view = new FullRewardView(application);
            interactionView.addView(view);
        }
        // Without an activity the view is set up but never shown.
        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

}
