package com.obraren.sceneadsdk.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.reward_download.view.FullRewardView;

import java.util.List;

/**
 * 自渲染广告的样式：图片区（视频广告时放媒体视图）、标题、描述和按钮，整块可点击
 */
public class StyleRenderer {

    protected final Context context;
    private final LinearLayout adView;
    private final FrameLayout bannerContainer;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView buttonView;
    private final boolean showImage;
    private boolean showDownloadGuide;

    public StyleRenderer(Context context, ViewGroup container, boolean showImage) {
        this.context = context;
        this.showImage = showImage;
        adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerContainer = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        descView = new TextView(context);
        buttonView = new TextView(context);
        adView.addView(bannerContainer);
        adView.addView(titleView);
        adView.addView(descView);
        adView.addView(buttonView);
    }

    public void setShowDownloadGuide(boolean showDownloadGuide) {
        this.showDownloadGuide = showDownloadGuide;
    }

    public void setWrapHeight(boolean wrapHeight) {
        adView.getLayoutParams().height = wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setDisplayMarquee(boolean displayMarquee) {
        if (displayMarquee) {
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setSelected(true);
        }
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public View getAnchorView() {
        return imageView;
    }

    public View getAdView() {
        return adView;
    }

    public void bindData(NativeAd<?> nativeAd) {
        if (nativeAd == null) {
            return;
        }
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDescription());
        buttonView.setText(nativeAd.getBtnText());
        List<String> images = nativeAd.getImageUrlList();
        String url = images != null && !images.isEmpty() ? images.get(0) : nativeAd.getIconUrl();
        if (showImage && url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
        if (showDownloadGuide) {
            adView.addView(new FullRewardView(context));
        }
        nativeAd.registerView(adView, adView);
    }
}
