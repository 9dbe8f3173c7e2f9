/*
 * Base class for one ad-source loader in a waterfall chain. Subclasses supply the SDK request in
 * loadAfterInit() and the rendering in doShow(). load() initializes the source on demand, starts
 * the request and uploads request statistics. Every SDK callback passes through AdListenerWrapper,
 * which updates the click, close and show flags, uploads statistics and routes the result to the
 * parent group, the worker's ECPM entry loader, the caller's listener or, via loadNext(), the next
 * loader. show() walks the same nextLoader chain to the first loader whose load succeeded, and
 * toCache()/toEntity() detach and reattach the per-use activity, params and listener.
 */
package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.net.core.AdClickRecorder;
import com.net.core.AdEventDispatcher;
import com.net.core.AdLocationHelper;
import com.net.core.AppUtils;
import com.net.core.GuideClickAdManager;
import com.net.core.GuideConfigCallback;
import com.net.core.LoaderMonitor;
import com.net.core.StatisticsManager;
import com.net.core.ThreadUtils;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.reward_download.data.DownloadGuideEvent;
import com.obraren.sceneadsdk.ad.reward_download.view.FullRewardView;
import com.obraren.sceneadsdk.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.view.NativeInteractionDialog;
import com.obraren.sceneadsdk.ad.view.NativeInteractionView2;
import com.obraren.sceneadsdk.ad.view.style.NativeStyleFactory;
import com.obraren.sceneadsdk.ad.view.style.StyleRenderer;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.IAdListenerProxy;
import com.obraren.sceneadsdk.core.KuaiShouCallbackInfo;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.global.IConstants;
import com.obraren.sceneadsdk.guideClickFullAd.data.AdGuideBean;
import com.obraren.sceneadsdk.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * description ： 广告加载基类
 */
public abstract class AdLoader {

    public static final int AD_REQUEST_INTERVAL = 8000;
    /**
     * load() compares tryLoadCount with this limit, so with a value of 1 an instance performs one
     * real load; a second call skips the request, moves on through loadNext() and records the
     * "9999" failure reason.
     */
    private static final int ERROR_THRESHOLD = 1;
    /**
     * Not final, because the constructor appends the scene id; for example, sceneAdId "12" gives
     * the tag "xmscenesdk_12".
     */
    public String AD_LOG_TAG = "xmscenesdk";
    /**
     * May be null; the statistics maps and the download-guide check test for null, while
     * renderNativeView() passes the value to the renderer as is.
     */
    public NativeAd<?> nativeAdData;
    public AdWorkerParams params;
    /**
     * Set by the constructor and toEntity() to an AdListenerWrapper around the caller's listener;
     * toCache() sets it to null.
     */
    public IAdListener adListener;
    protected Activity activity;
    protected Application application;
    /**
     * Becomes true only in AdListenerWrapper.onAdLoaded(); show() and getSucceedLoader() use it to
     * decide whether this loader or a later one in the chain serves the ad.
     */
    protected boolean loadSucceed;
    protected String positionId;
    /**
     * portionId and portionId2 are the two parts that getConfigAdIds() splits from the configured
     * ad id.
     */
    protected String portionId;
    protected String portionId2;
    protected String sceneAdId;
    protected int adType;
    protected int adStyle;
    /**
     * These three flags are only ever set to true, by the wrapper callbacks: the first click
     * uploads click statistics, the first show uploads show statistics, and any click or close
     * blocks the guide-click view.
     */
    protected boolean mIsClick;
    protected boolean mIsClose;
    protected boolean mIsNotifyShowEvent;
    /**
     * When set, this value is reported as ad_ecpm_number in preference to thirdEcpm.
     */
    protected Double curADSourceEcpmPrice;
    protected NativeInteractionDialog mNativeInteractionDialog;
    /**
     * Set to true both when a load succeeds and when loadNext() is reached, so it marks any
     * outcome, not only success.
     */
    protected boolean mHasLoadResult;
    /**
     * Rolled once per loader instance in the constructor.
     */
    protected boolean isShowDownloadGuide;
    protected Double thirdEcpm;
    /**
     * canFullClick, maxCountDownTime and errorClickRate come from the position config and are
     * handed to NativeInteractionView2.
     */
    private boolean canFullClick;
    private int maxCountDownTime;
    private int errorClickRate;
    /**
     * Starts from the position config; the guide-config response in onAdShowed() replaces it.
     */
    private boolean mNeedShowGuideClickAd;
    private boolean mHadShowGuideClickAd;
    /**
     * When present, load() hands the whole load, together with nextLoader, to this object instead
     * of requesting from the SDK directly.
     */
    private EcpmEntryLoader ecpmEntryLoader;
    /**
     * A singly linked chain; loadNext(), showNext(), getSucceedLoader() and destroy() all follow
     * it.
     */
    private AdLoader nextLoader;
    /**
     * When set, it takes precedence over the target worker and nextLoader in both loadNext() and
     * onAdLoaded().
     */
    private AdLoaderGroup mParentGroup;
    /**
     * Incremented only at the end of the direct path in load(); preLoadByECMP() and the delegated
     * path leave it unchanged.
     */
    private int tryLoadCount = 0;
    /**
     * Zero-based position in the waterfall, reported plus one; index 0 is uploaded as
     * ad_loader_index_int 1.
     */
    private int mCurrentIndex;
    /**
     * 开始加载广告数据的时间
     */
    private long mStartLoadTime;
    /**
     * Used to stop loadNext() after the worker is destroyed, to measure fill time from the
     * worker's first load, and to look up the worker's ECPM entry loader.
     */
    private AdWorker mTargetWorker;
    private int itemId;
    private AdSource source;

    /**
     * Cached lookup shared by the version-code and version-name getters.
     */
    private SdkVersionHelper.SdkVersionInfo mVersionInfo;

    /**
     * 代码指定的广告类型
     */
    private int mSpecifyAdStyle = -1;

    /**
     * Stays 0 unless setRequestConfigTimeCost() is called before load(); it is sent with the
     * ad-request statistic.
     */
    private long mRequestConfigTimeCost;

    /**
     * thirdEcpm scaled by 100000 and sent with every UROI event; for example, a thirdEcpm of 1.5
     * gives 150000.0 and a missing one gives 0.0.
     */
    private Double mEcpmPrice;
    /**
     * A random id fixed per loader instance (toCache() and toEntity() keep it) that links this
     * loader's request, fill, show and click UROI events.
     */
    private String mCsjCallbackId;

    /**
     * Reads the position config once; activity and positionConfigItem must not be null, because
     * both are dereferenced at once. The caller's listener is wrapped so that statistics run
     * before it is called, and the constructor throws NullPointerException when no AdSourceType
     * can be determined.
     */
    public AdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.application = activity.getApplication();
        this.activity = activity;
        this.itemId = positionConfigItem.getId();
        this.source = source;
        this.adType = positionConfigItem.getAdType();
        this.adListener = new AdListenerWrapper(adListener);
        this.params = params;
        this.sceneAdId = sceneAdId;
        // Any non-zero fullScreen value enables full-area clicks, not only 1.
        this.canFullClick = positionConfigItem.getFullScreen() != 0;
        this.adStyle = positionConfigItem.getAdStyle();
        this.errorClickRate = positionConfigItem.getErrorClickRate();
        this.maxCountDownTime = positionConfigItem.getScreenAdCountDown();
        this.positionId = positionConfigItem.getAdId();

        // getConfigAdIds() always returns at least two elements, so reading index 1 cannot go out
        // of bounds.
        String[] adIds = getConfigAdIds(positionConfigItem.getAdId());
        this.portionId = adIds[0];
        this.portionId2 = adIds[1];
        this.mNeedShowGuideClickAd = positionConfigItem.isShow();
        //当配置下载引导率为0，不展示
        this.isShowDownloadGuide = new Random().nextInt(100) < positionConfigItem.getDownloadRate();
        this.AD_LOG_TAG = AD_LOG_TAG + "_" + sceneAdId;
        this.mRequestConfigTimeCost = 0;

        // A missing third ECPM becomes 0.0, so thirdEcpm is non-null after construction.
        this.thirdEcpm = positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm().doubleValue();
        this.mEcpmPrice = (positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm().doubleValue()) * 100000;
        this.mCsjCallbackId = UUID.randomUUID().toString();

        // 检查可用于统计的广告源类型
        assertAdSourceType();
    }

    /**
     * Tries the subclass override first and then AdSourceTypeResolver. This runs inside the base
     * constructor, so an override that reads subclass fields sees their default values.
     */
    private void assertAdSourceType() {
        AdSourceType sourceType = getAdSourceType();
        if (sourceType == null) {
            sourceType = AdSourceTypeResolver.resolve(this);
        }
        if (sourceType == null) {
            throw new NullPointerException("需重写 getAdSourceType() 方法");
        }
    }

    /**
     * Double-checked initialization that locks on the object returned by getSourceType(), so only
     * callers that get the same instance are serialized; the inner isReady() check stops a thread
     * that waited on the lock from running init() a second time.
     */
    private void checkAndInit() {
        // 需要实时判断广告源是否初始化
        if (this.source != null && !this.source.isReady()) {
            synchronized (this.source.getSourceType()) {
                if (!this.source.isReady()) {
                    this.source.init(activity.getApplicationContext(), SceneAdSdk.getParams());
                }
            }
        }
    }

    /**
     * Destroys the rest of the chain recursively. The wrapper is kept but its inner listener is
     * cleared, so late SDK callbacks still log and upload statistics yet reach no caller.
     */
    public void destroy() {
        this.activity = null;
        if (this.adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).listener = null;
        }

        if (nextLoader != null) {
            nextLoader.destroy();
        }
        nextLoader = null;
        this.params = null;
    }

    /**
     * 广告源初始化后执行加载
     */
    protected abstract void loadAfterInit();

    private long getStartLoadTime() {
        return mStartLoadTime;
    }

    /**
     * Setting mHadShowGuideClickAd stops onAdShowed() from requesting the guide config again.
     */
    private void showGuideClickAdView() {
        GuideClickAdManager.getInstance(application).showGuideView(itemId);
        mHadShowGuideClickAd = true;
    }

    private void hideGuideClickAdView() {
        if (mNeedShowGuideClickAd) {
            GuideClickAdManager.getInstance(application).hideGuideView();
        }
    }

    /**
     * The guide is shown only while it is wanted and the user has neither clicked nor closed the
     * ad.
     */
    private boolean checkCanShowAdGuide() {
        return mNeedShowGuideClickAd && !this.mIsClick && !this.mIsClose;
    }

    /**
     * sceneAdId must parse as an int; otherwise the NumberFormatException is swallowed and nothing
     * is uploaded.
     */
    private void doVideoAdStatistics(String videoState) {
        if (getSource() == null) {
            return;
        }
        try {
            Map<String, Object> transparentStatistics = new HashMap<>();
            transparentStatistics.put("videoState", videoState);

            StatisticsManager.getInstance(application).uploadVideoState(Integer.parseInt(sceneAdId), getSource().getSourceType(), positionId, adStyle, transparentStatistics);
        } catch (Exception ignored) {
        }
    }

    /**
     * 是否是视频广告，如果是视频广告，那么进行视频状态的统计
     */
    protected boolean isVideo() {
        return false;
    }

    /**
     * The default null makes assertAdSourceType() and getTransparentStatistics() fall back to
     * AdSourceTypeResolver.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * Called from show() only after loadSucceed is true.
     */
    protected abstract void doShow();

    /**
     * Master switch for the native download guide; with this default, enableNativeDownloadGuide()
     * always returns false unless a subclass overrides it.
     */
    protected boolean canShowFullDownloadGuide() {
        return false;
    }

    /**
     * 是否展示原生互动广告内下载引导
     */
    protected boolean enableNativeDownloadGuide() {
        // 先判断总开关
        // 判断包名 如果有，判断是否已安装
        if (!canShowFullDownloadGuide() || nativeAdData == null || TextUtils.isEmpty(nativeAdData.getPackageName())
                || AppUtils.isAppInstalled(application, nativeAdData.getPackageName())) {
            // False when the switch is off, when there is no native data or package name, or when
            // that package is already installed on the device.
            return false;
        }
        return true;
    }

    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * 自渲染广告拼装布局并展示
     */
    protected void renderNativeView() {
        // Needs params and a banner container and silently does nothing without either.
        if (params == null) {
            return;
        }

        ViewGroup container = params.getBannerContainer();
        if (container == null) {
            return;
        }

        StyleRenderer renderer = null;
        if (params.getCusStyleRenderFactory() != null) {
            renderer = params.getCusStyleRenderFactory().createRenderer(adStyle, application, container, nativeAdData);
        }
        // The default factory is used when there is no custom factory or when the custom one
        // returns null for this style.
        if (renderer == null) {
            renderer = NativeStyleFactory.create(adStyle, application, container, nativeAdData, true);
        }
        renderer.setShowDownloadGuide(enableNativeDownloadGuide());
        renderer.setWrapHeight(isWrapHeight());
        renderer.bindData(nativeAdData);
        renderer.setDisplayMarquee(params.isDisPlayMarquee());
        // Appends to the container without removing views that are already there.
        container.addView(renderer.getAdView());
    }

    /**
     * The view's callbacks go to adListener, which is the wrapper, so show and close statistics
     * still run; closing dismisses the dialog before the caller is told.
     */
    protected void renderNativeInteraction() {
        NativeInteractionView2 view = new NativeInteractionView2(application, adStyle, params, nativeAdData, new AdListener() {
            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        });


        view.setErrorClickRate(errorClickRate);
        view.setCanFullClick(canFullClick);
        view.setMaxCountDownTime(maxCountDownTime);
        if (enableNativeDownloadGuide()) {
            view.addView(new FullRewardView(application));
        }

        // After destroy() or toCache() the activity is null, so the view is built but no dialog is
        // shown.
        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(view);
            mNativeInteractionDialog.show();
        }
    }

    /**
     * 获取第三方广告源SDK版本号。
     * <p>
     * 广告源提供了版本号则直接返回，否则按广告源类型查询版本信息，查不到时为0。
     */
    protected int getThirdPartAdSdkVc() {
        // The version info lookup is cached and shared with getThirdPartAdSdkVn, so it runs at
        // most once per loader while it returns non-null.
        int versionCode = source.getVersionCode();
        // A positive version code reported by the source wins; 0 or a negative value falls through
        // to the cached lookup.
        if (versionCode > 0) {
            return versionCode;
        }

        if (mVersionInfo == null) {
            mVersionInfo = SdkVersionHelper.getVersionInfo(source.getSourceType());
        }
        // 0 when neither the source nor the lookup gives a version.
        return mVersionInfo != null ? mVersionInfo.getVersionCode() : 0;
    }

    /**
     * Same order as the version-code getter: the source's own name, then the shared cached lookup,
     * then the string "0".
     */
    protected String getThirdPartAdSdkVn() {
        String versionName = source.getVersionName();

        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        if (mVersionInfo == null) {
            mVersionInfo = SdkVersionHelper.getVersionInfo(source.getSourceType());
        }

        return mVersionInfo != null ? mVersionInfo.getVersionName() : "0";
    }

    /**
     * 是否支持计算ECPM
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public boolean isShow() {
        return false;
    }

    /**
     * Must be called before load() for the value to be included in the ad-request statistic.
     */
    public void setRequestConfigTimeCost(long mRequestConfigTimeCost) {
        this.mRequestConfigTimeCost = mRequestConfigTimeCost;
    }

    public void load() {
        // Delegated path: nothing is requested or counted here, and no request statistics are
        // uploaded by this loader.
        if (ecpmEntryLoader != null) {
            LogUtils.logi(AD_LOG_TAG, toString() + " targetWorkerEcpmEntryLoader.onAdFailed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            ecpmEntryLoader.load(this, this.nextLoader);
            return;
        }

        LogUtils.logi(AD_LOG_TAG, toString() + " load  sceneAdId:" + sceneAdId + ",positionId:" + positionId);
        // A repeated call on the same instance reports the repeat, passes control down the chain
        // and records a failure, without requesting again.
        if (tryLoadCount >= ERROR_THRESHOLD) {
            // 同一个loader实例被多次加载
            LoaderMonitor.getInstance().onRepeatLoad();
            loadNext();
            loadFailStat("9999-loader实例多次加载");
            return;
        }
        // The timestamp is taken before source initialization, so the fill time in
        // doAdLoadStatistics() includes any init cost.
        mStartLoadTime = System.currentTimeMillis();
        checkAndInit();
        loadAfterInit();

        // Request statistics are sent after loadAfterInit() returns, and the counter is raised
        // last, so an exception thrown from loadAfterInit() leaves the count unchanged.
        if (source != null) {
            StatisticsManager.getInstance(application).uploadAdRequest(adType, sceneAdId, source.getSourceType(),
                    positionId, mRequestConfigTimeCost, getTransparentStatistics());
            StatisticsManager.getInstance(application).uploadUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                    source.getSourceType(), mEcpmPrice, null);
        }
        tryLoadCount++;
    }

    /**
     * 做数据加载成功统计
     */
    protected void doAdLoadStatistics() {

        if (getSource() == null) {
            return;
        }

        long endLoadTime = System.currentTimeMillis();
        // Milliseconds from this loader's load() call; a start at 1000 and a fill at 1350 give
        // 350.
        long fillTimeLong = endLoadTime - getStartLoadTime();
        Map<String, Object> extraStatistics = new HashMap<>();
        extraStatistics.put("ad_type", String.valueOf(adType));
        extraStatistics.put("ad_source_id", positionId);
        extraStatistics.put("ad_placement", sceneAdId);
        extraStatistics.put("ad_source", getSource().getSourceType());
        extraStatistics.put("ad_loader_index_int", mCurrentIndex + 1);
        extraStatistics.put("ad_fill_time_long", fillTimeLong);
        extraStatistics.put("ad_location", AdLocationHelper.getInstance(SceneAdSdk.getApplication()).getLocation());

        AdWorker targetWorker = mTargetWorker;
        if (targetWorker != null) {
            long firstTriggerTime = targetWorker.getFirstLoadTime();
            long loadWaterfallFillTime = endLoadTime - firstTriggerTime;
            // Time measured from the worker's first load in the waterfall; a negative difference
            // is left out instead of being reported.
            if (loadWaterfallFillTime >= 0) {
                extraStatistics.put("ad_fill_time_from_first_loader", loadWaterfallFillTime);
            }
        }

        Map<String, Object> extraStatistics2 = getTransparentStatistics();
        if (extraStatistics2 != null) {
            // Merged last, so its keys replace any matching keys above; ad_loader_index_int
            // appears in both with the same value.
            extraStatistics.putAll(extraStatistics2);
        }

        StatisticsManager.getInstance(application).uploadEvent("ad_fill", extraStatistics);
        StatisticsManager.getInstance(application).uploadUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill,
                getSource().getSourceType(), mEcpmPrice, null);
    }

    /**
     * 进行广告展示统计
     */
    protected void doAdShowStatistics() {
        // Uses this loader's own position id and source type.
        doAdShowStatistics(positionId, getSource().getSourceType());
    }

    /**
     * 进行广告点击统计
     */
    protected void doAdClickStatistics() {
        doAdClickStatistics(positionId, getSource().getSourceType());
    }

    /**
     * 传入SourceType做统计使用
     * 展示统计
     */
    protected void doAdShowStatistics(String adPositionId, String sourceType) {
        // The overload lets a subclass report a different position and source for the show event,
        // while the UROI event still uses this loader's own positionId and source.
        if (getSource() == null) {
            return;
        }

        try {
            // A sceneAdId that does not parse aborts the whole block, so the UROI and KuaiShou
            // uploads are skipped as well.
            StatisticsManager.getInstance(application).uploadAdShow(Integer.parseInt(sceneAdId),
                    sourceType, adPositionId, adStyle, getExtraStatistics(), getTransparentStatistics());
            StatisticsManager.getInstance(application).uploadUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_show,
                    getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);

            // 快手回传广告SDK的展示
            if (SceneAdSdk.hasInitKuaiShouCallbackSdk()) {
                KuaiShouCallbackInfo kuaiShouCallbackInfo = SceneAdSdk.getKuaiShouCallbackInfo();
                StatisticsManager.getInstance(application).uploadKuaiShouShow(kuaiShouCallbackInfo.getAppId(), kuaiShouCallbackInfo.getAppName());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 传入SourceType做统计使用
     * 点击统计
     */
    protected void doAdClickStatistics(String adPositionId, String sourceType) {
        if (getSource() == null) {
            return;
        }

        try {
            // As with show statistics, a parse failure also skips the UROI click event.
            StatisticsManager.getInstance(application).uploadAdClick(Integer.parseInt(sceneAdId),
                    sourceType, adPositionId, adStyle, getExtraStatistics(), getTransparentStatistics());
            StatisticsManager.getInstance(application).uploadUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_click,
                    getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds a new map on each call; adPlatform is always present, and the download type and title
     * are added only when native data exists.
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> extraStatistics = new HashMap<>();
        if (nativeAdData != null) {
            extraStatistics.put("ad_down_type", nativeAdData.isIsApp());
            extraStatistics.put("ad_title_name", nativeAdData.getTitle());
        }
        extraStatistics.put("adPlatform", IConstants.AdPlatform.Obraren.toString());
        return extraStatistics;
    }

    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> transparentStatistics = new HashMap<>();
        // 获取当前AdSourceSdkVersion 并放入统计参数中
        transparentStatistics.put("ad_sdk_version_name", getThirdPartAdSdkVn());
        transparentStatistics.put("ad_sdk_version_code", getThirdPartAdSdkVc());
        transparentStatistics.put("ad_loader_index_int", mCurrentIndex + 1);

        // The runtime price wins; otherwise the configured thirdEcpm is used.
        if (curADSourceEcpmPrice != null) {
            transparentStatistics.put("ad_ecpm_number", curADSourceEcpmPrice);
        } else {
            if (thirdEcpm != null) {
                transparentStatistics.put("ad_ecpm_number", thirdEcpm);
            }
        }

        // Resolves the source type in the same way as assertAdSourceType().
        AdSourceType sourceType = getAdSourceType();
        if (sourceType == null) {
            sourceType = AdSourceTypeResolver.resolve(this);
        }

        if (sourceType != null) {
            transparentStatistics.put("ad_source_type", sourceType.getType());
        }

        return transparentStatistics;
    }

    public void loadFailStat(String reason) {
        LogUtils.loge(AD_LOG_TAG, "loadFailStat: " + reason);
        // Only the exact, case-sensitive pair of source "xiaomi" and reason "ERROR_NO_AD" is
        // exempt; any other reason from that source is still uploaded.
        if (getSource() != null && "xiaomi".equals(getSource().getSourceType()) && "ERROR_NO_AD".equals(reason)) {
            //小米无广告时不做失败统计
            return;
        }
        if (getSource() == null) {
            return;
        }
        StatisticsManager.getInstance(application).uploadAdLoadFail(1, sceneAdId, getSource().getSourceType(), positionId, reason);
    }

    /**
     * Only logs; the elapsed milliseconds are appended directly after the message. It does not
     * advance the chain.
     */
    protected void onLoadAdFailed(String message) {
        LogUtils.loge(AD_LOG_TAG, toString() + " sceneAdId:" + sceneAdId + "positionId:" + positionId + "调用第三方接口失败："
                + message + (System.currentTimeMillis() - mStartLoadTime));
    }

    protected void onUnSupportedAdType() {
        LogUtils.loge(AD_LOG_TAG, "unsupported ad type, adtype: " + adType + ", source: " + source.getSourceType());
    }

    /**
     * Passes control on in this order: parent group, the worker's ECPM entry loader, nextLoader,
     * and finally the caller's failure callback.
     */
    public void loadNext() {
        mHasLoadResult = true;
        // Once the worker is destroyed the chain stops without any callback or statistic.
        if (mTargetWorker != null && mTargetWorker.isDestroy()) {
            LogUtils.logi(AD_LOG_TAG, toString() + " loadNext stop: AdWorker is destroy");
            return;
        }

        LogUtils.logw(null, "adloader loadNext");
        if (this.mParentGroup != null) {
            this.mParentGroup.onAdFailed(this);
        } else if (mTargetWorker != null) {
            EcpmEntryLoader targetWorkerEcpmEntryLoader = mTargetWorker.getEcpmEntryLoader();
            if (targetWorkerEcpmEntryLoader != null) {
                LogUtils.logi(AD_LOG_TAG, toString() + " targetWorkerEcpmEntryLoader.onAdFailed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
                targetWorkerEcpmEntryLoader.onAdFailed(this, this.nextLoader);
            } else {
                if (nextLoader != null) {
                    LogUtils.logi(AD_LOG_TAG, toString() + " loadNext sceneAdId:" + sceneAdId + ",positionId:" + positionId);
                    nextLoader.load();
                } else {
                    // The listener is read when the runnable runs, so if toCache() has cleared it
                    // by then the failure is dropped; after destroy() only the wrapper's logging
                    // runs.
                    ThreadUtils.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            IAdListener adListener = AdLoader.this.adListener;
                            if (null != adListener) {
                                adListener.onAdFailed("all ad load failed");
                            }
                        }
                    });
                    LogUtils.logi(AD_LOG_TAG, toString() + " all ad load failed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
                    if (getSource() != null) {
                        StatisticsManager.getInstance(application).uploadAllAdLoadFailed(adType, sceneAdId, getSource().getSourceType(), positionId);
                    }
                }
            }
        } else if (nextLoader != null) {
            LogUtils.logi(AD_LOG_TAG, toString() + " loadNext sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            nextLoader.load();
        } else {
            ThreadUtils.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    IAdListener adListener = AdLoader.this.adListener;
                    if (null != adListener) {
                        adListener.onAdFailed("all ad load failed");
                    }
                }
            });
            LogUtils.logi(AD_LOG_TAG, toString() + " all ad load failed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            if (getSource() != null) {
                StatisticsManager.getInstance(application).uploadAllAdLoadFailed(adType, sceneAdId, getSource().getSourceType(), positionId);
            }
        }
    }

    /**
     * -1 means no override, so the configured style is kept.
     */
    public void show() {
        show(-1);
    }

    /**
     * adStyle is overridden only for the duration of this call and then restored. For example,
     * with a configured style of 3, show(5) lets doShow() see 5, and afterwards adStyle is 3
     * again.
     */
    public void show(int adStyle) {
        mSpecifyAdStyle = adStyle;
        int copyAdStyle = this.adStyle;
        if (mSpecifyAdStyle >= 0) {
            this.adStyle = mSpecifyAdStyle;
        }

        if (mTargetWorker != null) {
            EcpmEntryLoader targetWorkerEcpmEntryLoader = mTargetWorker.getEcpmEntryLoader();
            // The ECPM entry loader chooses what to show; the style is restored before returning.
            if (targetWorkerEcpmEntryLoader != null) {
                targetWorkerEcpmEntryLoader.show(this.adStyle);
                this.adStyle = copyAdStyle;
                return;
            }
        }

        if (loadSucceed) {
            LogUtils.logi(AD_LOG_TAG, toString() + " doShow sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            doShow();
        } else {
            LogUtils.logi(AD_LOG_TAG, toString() + " showNext sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            showNext();
        }

        this.adStyle = copyAdStyle;
    }

    protected void showNext() {
        if (nextLoader != null) {
            // Any negative specified style is passed on as -1, so later loaders keep their own
            // configured style.
            nextLoader.show(mSpecifyAdStyle < 0 ? -1 : mSpecifyAdStyle);
        } else {
            IAdListener sourceListener = this.adListener;
            if (sourceListener != null) {
                // End of the chain with no successful load: the show failure goes through the
                // wrapper to the caller.
                sourceListener.onAdShowFailed();
            }
        }
    }

    /**
     * 清除成员属性，为缓存做准备
     */
    public AdLoader toCache() {
        // Drops only per-use references. loadSucceed, nativeAdData, source, tryLoadCount, the
        // click and show flags, the target worker and the ECPM entry loader all stay as they were.
        activity = null;
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).listener = null;
        }
        adListener = null;
        mParentGroup = null;
        nextLoader = null;
        params = null;

        return this;
    }

    /**
     * 重新配置可变属性
     */
    public AdLoader toEntity(Activity activity, AdWorkerParams params, IAdListener listener) {
        // The chain links and the parent group are still null from toCache(), so a loader taken
        // from the cache acts as the end of the chain unless setNextLoader() or setAdLoaderGroup()
        // is called again.
        this.activity = activity;
        this.adListener = new AdListenerWrapper(listener);
        this.params = params;
        return this;
    }


    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Examples: "a#b" gives ["a","b"]; "a#b#c" gives three parts, so the second id is "b"; "a"
     * gives ["a",""]; "a#" splits to ["a"] because the trailing empty part is dropped, so it gives
     * ["a#",""]; null or empty gives [input,""].
     */
    protected String[] getConfigAdIds(String sourceAdId) {
        if (TextUtils.isEmpty(sourceAdId)) {
            return new String[]{sourceAdId, ""};
        } else if (sourceAdId.contains("#")) {
            String[] split = sourceAdId.split("#");
            return split.length > 1 ? split : new String[]{sourceAdId, ""};
        } else {
            return new String[]{sourceAdId, ""};
        }
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * Returns the first loader in the chain, starting with this one, whose load succeeded, or null
     * if there is none.
     */
    public AdLoader getSucceedLoader() {
        if (loadSucceed) {
            return this;
        }

        return this.nextLoader != null ? this.nextLoader.getSucceedLoader() : null;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected boolean isCanFullClick() {
        return canFullClick;
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        mTargetWorker = targetWorker;
    }

    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
    }

    public void setEcpmEntryLoader(EcpmEntryLoader ecpmEntryLoader) {
        this.ecpmEntryLoader = ecpmEntryLoader;
    }

    /**
     * Without an ECPM entry loader it behaves like load(). With one, it requests directly,
     * skipping both the delegation and the repeat-load guard, and never touches tryLoadCount.
     */
    public void preLoadByECMP() {
        if (ecpmEntryLoader == null) {
            load();
            return;
        }

        LogUtils.logi(AD_LOG_TAG, toString() + " load  sceneAdId:" + sceneAdId + ",positionId:" + positionId);

        mStartLoadTime = System.currentTimeMillis();
        checkAndInit();
        loadAfterInit();

        // Request statistics need a source, so they are skipped when it is null, although the load
        // has already started.
        if (source == null) {
            return;
        }

        StatisticsManager.getInstance(application).uploadAdRequest(adType, sceneAdId, source.getSourceType(),
                positionId, mRequestConfigTimeCost, getTransparentStatistics());
        StatisticsManager.getInstance(application).uploadUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                source.getSourceType(), mEcpmPrice, null);
    }

    public void setAdLoaderGroup(AdLoaderGroup adLoaderGroup) {
        this.mParentGroup = adLoaderGroup;
    }

    /**
     * Returns the caller's own listener without the wrapper; it is null after destroy(), toCache()
     * or when no listener was given.
     */
    protected IAdListener getSourceListener() {
        if (adListener != null && (adListener instanceof AdListenerWrapper)) {
            return ((AdListenerWrapper) adListener).getSourceListener();
        }
        return null;
    }

    /**
     * Sits between the ad SDK and the caller: it updates the loader's state and statistics on
     * every callback, even when the caller's listener is null.
     */
    private class AdListenerWrapper implements IAdListenerProxy {

        IAdListener listener;

        AdListenerWrapper(IAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            // The flags and fill statistics are set before routing, so the group or the ECPM
            // loader already sees loadSucceed as true.
            mHasLoadResult = true;
            loadSucceed = true;
            doAdLoadStatistics();
            LogUtils.logi(AD_LOG_TAG, AdLoader.this.toString() + ",sceneAdId:" + sceneAdId + ",positionId:" + positionId + ",调用第三方接口成功：" + (System.currentTimeMillis() - mStartLoadTime));
            if (mParentGroup != null) {
                mParentGroup.onAdLoaded(AdLoader.this);
            } else {
                if (mTargetWorker != null) {
                    EcpmEntryLoader targetWorkerEcpmEntryLoader = mTargetWorker.getEcpmEntryLoader();
                    if (targetWorkerEcpmEntryLoader != null) {
                        LogUtils.logi(AD_LOG_TAG, toString() + " targetWorkerEcpmEntryLoader.onAdLoaded sceneAdId:" + sceneAdId + ",positionId:" + positionId);
                        targetWorkerEcpmEntryLoader.onAdLoaded(AdLoader.this);
                        return;
                    }
                }

                // An exception from the caller's onAdLoaded is recorded as a load failure after a
                // 6000 ms delay, with the class, message and stack frames joined by ";", and is
                // then rethrown to the SDK.
                try {
                    if (this.listener != null) {
                        this.listener.onAdLoaded();
                    }
                } catch (Exception ex) {
                    ThreadUtils.postDelayed(()->{
                        try {
                            StringBuilder builder = new StringBuilder();
                            builder.append("广告加载成功后报错了;");
                            builder.append(ex.getClass().getName());
                            builder.append(ex.getMessage());
                            for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
                                builder.append(";");
                                builder.append(stackTraceElement.toString());
                            }
                            loadFailStat(builder.toString());
                        } catch (Exception ignored) {
                        }}, 6000);
                    throw ex;
                }
            }
        }

        @Override
        public void onAdFailed(String message) {
            // Logs and forwards only; it does not call loadNext() itself.
            onLoadAdFailed(message);
            if (listener != null) {
                listener.onAdFailed(message);
            }
        }

        @Override
        public void onAdShowed() {
            // 避免重复上报展示
            if (mIsNotifyShowEvent) {
                return;
            }

            // Show statistics run and the flag is set only after the caller returns, so an
            // exception from the caller means neither happens.
            if (listener != null) {
                listener.onAdShowed();
            }

            if (isVideo()) {
                doVideoAdStatistics("开始播放");
            }
            // The guide config is requested only before any guide has been shown and before any
            // click or close.
            if (!mHadShowGuideClickAd && !mIsClick && !mIsClose) {
                GuideClickAdManager.getInstance(application).requestGuideConfig(itemId, new GuideConfigCallback() {
                    @Override
                    public void onFail(String errMsg) {

                    }

                    @Override
                    public void onSuccess(AdGuideBean data) {
                        // The server response replaces the configured flag; the check that follows
                        // also sees any click or close that happened while the request was
                        // running.
                        mNeedShowGuideClickAd = data.getIsShow() == 1;
                        if (checkCanShowAdGuide()) {
                            // Non-video ads show the guide here; video ads wait for
                            // onVideoFinish().
                            if (source.getSourceType() != null && !source.isVideoAd(adType)) {
                                showGuideClickAdView();
                            }
                        }
                    }
                });
            }
            doAdShowStatistics();
            mIsNotifyShowEvent = true;
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            // The caller hears every click, but statistics and the install scan run only for the
            // first one.
            if (listener != null) {
                listener.onAdClicked();
            }
            if (!mIsClick) {

                if (getSource() != null && "GDT".equals(getSource().getSourceType())) {
                    // For the "GDT" source, install reminders are scanned for app ads, and also
                    // when no native data exists.
                    if (nativeAdData == null || nativeAdData.isIsApp()) {

                        LogUtils.logd(AD_LOG_TAG, getSource().getSourceType() + "onAdClicked");
                        InstallAppData installAppData = new InstallAppData();
                        installAppData.setAdPlacement(sceneAdId);
                        installAppData.setAdResourceId(positionId);
                        installAppData.setAdSource(getSource().getSourceType());
                        installAppData.setAdType(String.valueOf(adType));
                        InstallReminderManager.getInstance().scan(installAppData);
                    }
                }
                AdClickRecorder.recordClick(SceneAdSdk.getApplication());
                //做点击统计
                doAdClickStatistics();
            }
            // The download guide event and dialog are raised on every click, not only the first.
            if (enableNativeDownloadGuide()) {
                AdEventDispatcher.getDefault().post(new DownloadGuideEvent(nativeAdData));
                new TaskDialog(activity).show();
            }
            mIsClick = true;
        }

        @Override
        public void onAdClosed() {
            // Set before the caller is notified, so the guide stays blocked even if the caller
            // throws.
            mIsClose = true;
            if (listener != null) {
                listener.onAdClosed();
            }
            hideGuideClickAdView();
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }

            if (isVideo()) {
                doVideoAdStatistics("播放完成");
            }

            // For video ads the guide appears only after playback finishes, and only if the user
            // has not clicked or closed the ad.
            if (checkCanShowAdGuide()) {
                if (source != null && source.isVideoAd(adType)) {
                    showGuideClickAdView();
                }
            }
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics("发放奖励");
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
            // Uploaded without checking isVideo(), unlike the other video-state events.
            doVideoAdStatistics("跳过播放");
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public IAdListener getSourceListener() {
            return listener;
        }
    }
}
