/*
 * Shows a lucky flip-card reward as one of three sections (gold, silver or copper) and runs the
 * ads and reward calls tied to each. The card kind comes from ad results. initAds loads the gold
 * ad, whose listener picks gold or goldShowAd by a random roll against a ratio, or else shows the
 * ad as silver; a fallback ad yields silver or copper, and recordState stores each pick. Card data
 * arrives separately as an EventBus HomeDataEvent, and refreshView fills the visible section once
 * both state and data exist, whichever comes last. Other EventBus events mark an app install, a
 * finished doubling and a gold reward result, and release must be called to unregister the view
 * and destroy the ad workers.
 */
package com.obraren.sceneadsdk.luck_reversal.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.net.core.RewardUnitHelper;
import com.net.core.WheelRewardController;
import com.net.core.ImageLoadListener;
import com.net.core.StatisticsHelper;
import com.net.core.WheelEvent;
import com.net.core.AppUtils;
import com.net.core.LuckReversalController;
import com.net.core.GoldRewardEvent;
import com.net.core.AppInstallEvent;
import com.net.core.HomeDataEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.luck_reversal.LuckReversalCallback;
import com.obraren.sceneadsdk.luck_reversal.data.LuckReversalLotteryDataBean;
import com.obraren.sceneadsdk.luck_reversal.data.LuckReversalViewEnum;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.ticker.TickerView;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view's context must be an Activity, because every AdWorker here is built from getContext()
 * cast to Activity.
 */
public class LuckReversalView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "LuckReversalView";

    /**
     * Ad codes passed as the second AdWorker argument, one per worker: the gold and fallback
     * workers show into the xmSceneAdContainer banner, the double worker backs the doubling
     * button, and the open-screen worker is shown on close or abort.
     */
    private static final String GOLD_AD_CODE = "33";
    private static final String DOUBLE_AD_CODE = "34";
    private static final String FALLBACK_AD_CODE = "32";
    private static final String OPEN_SCREEN_AD_CODE = "45";

    /**
     * Label of the silver or copper doubling button before doubling; resetDoubleText restores it.
     */
    private static final String DOUBLE_NOW_TEXT = "立即翻倍";

    /**
     * Label set by handleEvent once doubling is done; onClick checks the button text against it
     * before showing the double ad.
     */
    private static final String DOUBLED_TEXT = "已翻倍";

    /** 幸运卡片类型（金卡、银卡、铜卡） */
    private LuckReversalViewEnum state = LuckReversalViewEnum.none;

    private AdWorker goldAd;

    private AdWorker doubleAd;

    private AdWorker fallbackAd;

    private AdWorker openScreenAd;

    private View installAdView;

    private LuckReversalCallback callback;

    private LuckReversalLotteryDataBean lotteryData;

    /**
     * Native ad taken from the gold worker on load. refreshView reads it without a null check in
     * the gold states, which are only entered when it is non-null.
     */
    private NativeAd<?> nativeAd;

    private final static int INSTALL_STATE_INIT = 0;
    private final static int INSTALL_STATE_INSTALLED = 1;

    /**
     * Holds INSTALL_STATE_INIT or INSTALL_STATE_INSTALLED and picks the install button's label and
     * action. It moves to installed only in handleAppInstall, and back to init on new card data or
     * dismiss.
     */
    private int installState = INSTALL_STATE_INIT;

    /**
     * Epoch milliseconds of the last ad click outside the gold state; 0 means no click is pending,
     * and onWindowFocusChanged clears it after each check.
     */
    private long lastClickTime = 0;
    /**
     * Package of the advertised app, recorded on a gold ad click and matched against install
     * events.
     */
    private String installPackageName;

    /**
     * Set once the double ad loads and never cleared here; onClick shows the double ad only when
     * it is true.
     */
    private Boolean doubleAdLoaded = false;

    /**
     * Set by the open-screen listener; close and abort clicks show that ad only after this is
     * true.
     */
    private boolean openScreenAdLoaded = false;

    /**
     * Looked up in refreshView for the silver or copper state and null until that branch runs; the
     * double-ad listener and handleEvent touch only the pair that matches the current state.
     */
    TextView silverButton;
    TextView silverButtonTag;
    TextView copperButton;
    TextView copperButtonTag;
    TickerView silverTicker;
    TickerView copperTicker;
    private AdListener goldAdListener;

    public LuckReversalView(Context context) {
        this(context, null);
    }

    /**
     * Builds the open-screen worker on first use and loads it again on each call, but only when
     * the card data asks for it with openScreen 1. lotteryData must already be set, as
     * handleHomeDataBack ensures.
     */
    private void loadOpenScreenAd() {
        if (lotteryData.getOpenScreen() == 1) {
            if (openScreenAd == null) {
                openScreenAd = new AdWorker((Activity) getContext(), OPEN_SCREEN_AD_CODE, null, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        openScreenAdLoaded = true;
                    }

                    @Override
                    public void onStimulateSuccess() {

                    }

                    @Override
                    public void onAdFailed(String msg) {
                        Log.i(TAG, "onAdFailed " + msg);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.i(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShowed() {
                        Log.i(TAG, "onAdShowed");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i(TAG, "onAdClosed");
                    }

                    @Override
                    public void onVideoFinish() {

                    }

                    @Override
                    public void onAdShowFailed() {
                        Log.i(TAG, "onAdShowFailed");
                    }
                });
            }
            openScreenAd.load();
        }
    }

    /**
     * 重置按钮文本
     */
    private void resetDoubleText() {
        // Both buttons stay null until refreshView has shown a silver or copper card, hence the
        // null checks; initAds calls this so a reused view starts with the undoubled label.
        if (silverButton != null) {
            silverButton.setText(DOUBLE_NOW_TEXT);
            silverButton.setBackgroundResource(R.drawable.sceneadsdk_double_btn_bg);
        }
        if (copperButton != null) {
            copperButton.setText(DOUBLE_NOW_TEXT);
            copperButton.setBackgroundResource(R.drawable.sceneadsdk_double_btn_bg);
        }
    }

    /**
     * Math.random() * 100 lies in [0, 100), so a gold-card ratio of 30 wins about 30% of rolls and
     * a ratio of 100 or more always wins.
     */
    public boolean rollAdChance() {
        double random = Math.random() * 100;
        return LuckReversalController.getInstance(getContext()).getGoldCardRatio() >= random;
    }

    /**
     * Creates the double worker once and reloads it on each call. refreshView calls this for
     * silver and copper after hiding the button and tag, so they appear only after this ad has
     * loaded.
     */
    public void loadDoubleAd() {
        if (doubleAd == null) {
            doubleAd = new AdWorker((Activity) getContext(), DOUBLE_AD_CODE, null, new AdListener() {
                @Override
                public void onAdLoaded() {
                    doubleAdLoaded  = true;
                    // Buttons appear only with a positive multiple. A multiple of 3 makes the tag
                    // read X3 and starts its pulse animation, while 0 keeps both hidden.
                    if (state == LuckReversalViewEnum.silver){
                        if (lotteryData != null && lotteryData.getMultiple()>0) {
                            silverButton.setVisibility(VISIBLE);
                            silverButtonTag.setVisibility(VISIBLE);
                            silverButtonTag.setText(String.format("X%s", lotteryData.getMultiple()));
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_double_btn_tag_anim);
                            silverButtonTag.startAnimation(anim);
                        }else{
                            ViewUtils.hide(silverButton);
                            ViewUtils.hide(silverButtonTag);
                        }
                    }else if (state == LuckReversalViewEnum.copper) {
                        if (lotteryData != null&&lotteryData.getMultiple()>0) {
                            copperButton.setVisibility(VISIBLE);
                            copperButtonTag.setVisibility(VISIBLE);
                            copperButtonTag.setText(String.format("X%s", lotteryData.getMultiple()));
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_double_btn_tag_anim);
                            copperButtonTag.startAnimation(anim);
                        }else{
                            ViewUtils.hide(copperButton);
                            ViewUtils.hide(copperButtonTag);
                        }
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.i(TAG, "onAdFailed " + msg);
                }

                @Override
                public void onAdClicked() {
                    Log.i(TAG, "onAdClicked");
                }

                @Override
                public void onAdShowed() {
                    Log.i(TAG, "onAdShowed");
                }

                @Override
                public void onAdShowFailed() {
                    Log.i(TAG, "onAdShowFailed");
                }

                @Override
                public void onRewardFinish() {
                    // On reward completion the coin detail is reported, the same call claimCoins
                    // makes.
                    WheelRewardController.getInstance(getContext()).reportAdView(lotteryData.getCoinDetailId(), lotteryData.getBusinessType(), lotteryData.getCoinDetailType());
                }
            });
        }
        doubleAd.load();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppInstall(AppInstallEvent event) {
        // Events without a package name are ignored.
        if (event == null || TextUtils.isEmpty(event.getPackageName())) {
            return;
        }

        String packageName = event.getPackageName();
        // The install counts only when the status equals INSTALL_STATE_INSTALLED, the view is
        // visible, the card is gold and the package matches the one stored on the gold ad click.
        // refreshView then switches the install button to its claim label.
        if (event.getStatus() == INSTALL_STATE_INSTALLED && getVisibility() == VISIBLE && state == LuckReversalViewEnum.gold) {
            if (this.installPackageName != null && TextUtils.equals(this.installPackageName, packageName)) {
                installState = INSTALL_STATE_INSTALLED;
                refreshView();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        // Only event code 12 is handled, and it completes doubling. The ticker shows coin times
        // multiple (50 and 2 give 100), the button gets DOUBLED_TEXT and its clicked background,
        // and the tag stops animating and is removed.
        if (event.getWhat() == 12) {
            if (state == LuckReversalViewEnum.silver) {
                silverTicker.setText(String.valueOf(lotteryData.getCoin() * lotteryData.getMultiple()));
                silverButton.setText(DOUBLED_TEXT);
                silverButton.setBackgroundResource(R.drawable.sceneadsdk_double_btn_bg_click);
                silverButtonTag.clearAnimation();
                silverButtonTag.setVisibility(GONE);
            } else if (state == LuckReversalViewEnum.copper) {
                copperTicker.setText(String.valueOf(lotteryData.getCoin() * lotteryData.getMultiple()));
                copperButton.setText(DOUBLED_TEXT);
                copperButton.setBackgroundResource(R.drawable.sceneadsdk_double_btn_bg_click);
                copperButtonTag.clearAnimation();
                copperButtonTag.setVisibility(GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetGoldReward (GoldRewardEvent event) {
        if (event == null) {
            return;
        }
        // Type 1 closes a gold card at once; for goldShowAd it first shows the winning dialog with
        // the card's coins and dismisses 500 ms later. Type 2 dismisses in any state, and other
        // types do nothing.
        switch (event.getType()) {
            case 1:
                if (state == LuckReversalViewEnum.gold) {
                    dismiss();
                } else if (state == LuckReversalViewEnum.goldShowAd) {
                    showWinningDialog(lotteryData.getCoin());
                    postDelayed(this::dismiss, 500);
                }
                break;
            case 2:
                dismiss();
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeDataBack(HomeDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 0:
                break;
            case 1:
                // New card data resets install progress and refreshes. If no ad result has set the
                // state yet, refreshView does nothing here and recordState shows the card later.
                lotteryData = event.getData();
                loadOpenScreenAd();
                HashMap<String, String> props = new HashMap<>();
                props.put("award_type", String.valueOf(getCardTypeName()));
                props.put("coin_count", String.valueOf(lotteryData.getCoin()));
                StatisticsHelper.getInstance(getContext()).trackEvent("lucky_card_award", props);
                installState = INSTALL_STATE_INIT;
                installPackageName = null;
                refreshView();
                break;
            default:
                break;
        }
    }

    /**
     * Only builds the gold worker and its listener, and only once; it never loads, so initAds
     * calls load afterwards. The listener and the worker share the banner container held in
     * adWorkerParams.
     */
    public void loadGoldAd() {
        if (goldAd == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            this.goldAdListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Card selection: with a native ad, a winning roll gives gold when it is an app
                    // and goldShowAd otherwise. Without one, or on a losing roll, this ad is shown
                    // in the banner container as a silver card. Gold failure falls to
                    // loadFallbackAd, which gives silver on load and copper on failure.
                    nativeAd = goldAd.getNativeAd();
                    // rollAdChance runs only when a native ad exists, so a roll is never spent
                    // without one.
                    if (nativeAd != null && rollAdChance()) {
                        if (nativeAd != null && nativeAd.isIsApp()) {
                            state = LuckReversalViewEnum.gold;
                            recordState(LuckReversalViewEnum.gold);
                        } else {
                            state = LuckReversalViewEnum.goldShowAd;
                            recordState(LuckReversalViewEnum.goldShowAd);
                        }
                    } else {
                        // Clearing the container first leaves only this ad's view in the banner
                        // slot.
                        if (goldAd != null) {
                            adWorkerParams.getBannerContainer().removeAllViews();
                            goldAd.show();
                            state = LuckReversalViewEnum.silver;
                            recordState(LuckReversalViewEnum.silver);
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    // On a gold card the click is reported and the package stored for
                    // handleAppInstall. In any other state the time is kept so that
                    // onWindowFocusChanged can measure how long the user stayed away.
                    if (state == LuckReversalViewEnum.gold) {
                        LuckReversalController.getInstance(getContext()).reportGoldCardClick(lotteryData.getGoldCardId());
                        installPackageName = nativeAd.getPackageName();
                    } else {
                        lastClickTime = new Date().getTime();
                    }
                    Log.i(TAG, "onAdClicked");
                }

                @Override
                public void onAdShowed() {
                    Log.i(TAG, "onAdShowed");
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.i(TAG, "onAdFailed " + msg);
                    // 如果失败则加载使用另外的回退广告
                    loadFallbackAd();
                }
            };
            goldAd = new AdWorker((Activity) getContext(), GOLD_AD_CODE, adWorkerParams, goldAdListener);
        }
    }

    /**
     * Builds the fallback worker once and loads it on every call. A load shows it in the banner as
     * silver and a failure leaves copper; in both cases recordState refreshes the card at once if
     * data is present.
     */
    public void loadFallbackAd() {
        if (fallbackAd == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            fallbackAd = new AdWorker((Activity) getContext(), FALLBACK_AD_CODE, adWorkerParams, new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The field is read inside the callback, so it is checked before show is
                    // called.
                    if (fallbackAd == null) {
                        return;
                    }
                    adWorkerParams.getBannerContainer().removeAllViews();
                    fallbackAd.show();
                    state = LuckReversalViewEnum.silver;
                    recordState(LuckReversalViewEnum.silver);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.i(TAG, "onAdFailed " + msg);
                    state = LuckReversalViewEnum.copper;
                    recordState(LuckReversalViewEnum.copper);
                }
            });
        }
        fallbackAd.load();
    }

    /**
     * Order matters: loadGoldAd creates goldAd, which would still be null for the load call
     * otherwise.
     */
    public void initAds() {
        loadGoldAd();
        resetDoubleText();
        goldAd.load();
    }

    /**
     * Renders the section for the current state from nativeAd and lotteryData, both of which must
     * be set; for the none state no branch matches and nothing changes.
     */
    public void refreshView() {
        if (state == LuckReversalViewEnum.gold || state == LuckReversalViewEnum.goldShowAd) {
            // 金卡
            ImageView img = (ImageView) findViewById(R.id.sceneadsdk_install_ad_image);
            String url = null;
            // The first image URL is used; with no images the icon URL is used instead, and that
            // may still be null.
            if (nativeAd.getImageUrlList() != null && !nativeAd.getImageUrlList().isEmpty()) {
                url = nativeAd.getImageUrlList().get(0);
            }

            if (url == null) {
                url = nativeAd.getIconUrl();
            }


            ImageLoader.getInstance().displayImage(url, img, new ImageLoadListener());

            TextView title = (TextView) findViewById(R.id.sceneadsdk_install_ad_title);
            title.setText(nativeAd.getTitle());


            TextView gold = (TextView) findViewById(R.id.sceneadsdk_gold_view);

            gold.setText(String.valueOf(lotteryData.getCoin()));

            TextView subTitle = (TextView) findViewById(R.id.sceneadsdk_install_subtitle);
            ImageView recommendTip = (ImageView) findViewById(R.id.sceneadsdk_recommend_tip);
            TextView installBtn = (TextView) findViewById(R.id.sceneadsdk_install_btn);

            if (state == LuckReversalViewEnum.gold) {
                subTitle.setVisibility(VISIBLE);
                recommendTip.setVisibility(INVISIBLE);
                // The subtitle text contains the REWARD_UNIT marker before applyUnit is run on it.
                subTitle.setText(String.format("安装打开即可获得%dREWARD_UNIT", lotteryData.getCoin()));
                RewardUnitHelper.applyUnit(subTitle);
                if (installState == INSTALL_STATE_INIT) {
                    ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FFF8D97A"));
                    SpannableString content = new SpannableString(String.format("安装赚%d%s", lotteryData.getCoin(), RewardUnitHelper.getRewardUnit()));
                    // The highlight covers only the coin digits after the three-character prefix.
                    // With 150 coins the span runs from 3 to 3 + 3 = 6.
                    content.setSpan(colorSpan3, 3, String.valueOf(lotteryData.getCoin()).length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    installBtn.setText(content);
                } else {
                    installBtn.setText("打开领取现金豆");
                }
            } else {
                subTitle.setVisibility(INVISIBLE);
                recommendTip.setVisibility(VISIBLE);

                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FFF8D97A"));
                SpannableString content = new SpannableString(String.format("立即赚%d%s", lotteryData.getCoin(), RewardUnitHelper.getRewardUnit()));
                // Same span rule as the gold label: with 25 coins the highlight runs from 3 to 5.
                content.setSpan(colorSpan3, 3, String.valueOf(lotteryData.getCoin()).length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                installBtn.setText(content);
            }


            TextView abort = (TextView) findViewById(R.id.sceneadsdk_abort);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFB35002"));
            SpannableString abortContent = new SpannableString("放弃这个奖励");
            // Both spans cover the whole six-character abort label, from 0 to 6.
            abortContent.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            abortContent.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            abort.setText(abortContent);
            abort.setOnClickListener(this);
            installBtn.setOnClickListener(this);

            installAdView = findViewById(R.id.sceneadsdk_glob_install_ad);
            ViewGroup container = findViewById(R.id.gold_ad_img_container);
            // onClick later calls performClick on installAdView, the view registered here, while
            // the install is still at init.
            nativeAd.registerView(container, installAdView);

            startRotateAnimation(R.id.sceneadsdk_gold_light);
            showSection(R.id.sceneadsdk_gold);
        } else if (state == LuckReversalViewEnum.silver) {
            // 银卡
            silverButton = findViewById(R.id.sceneadsdk_silver_btn);
            silverButton.setOnClickListener(this);
            silverButtonTag = findViewById(R.id.sceneadsdk_silver_btn_tag);
            // Button and tag start hidden; the double ad's load callback shows them.
            ViewUtils.hide(silverButton);
            ViewUtils.hide(silverButtonTag);
            loadDoubleAd();
            // Only a native ad that is not an app is registered on the silver ad area; with none,
            // nothing is bound there.
            if (nativeAd != null && !nativeAd.isIsApp()) {
                View adContainer = findViewById(R.id.lucky_silver_fade_ad);
                nativeAd.registerView(null, adContainer);
            }

            silverTicker = (TickerView) findViewById(R.id.sceneadsdk_silver_view);
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            silverTicker.setTypeface(typeface);
            silverTicker.setText(String.valueOf(lotteryData.getCoin()));

            RewardUnitHelper.applyUnit((TextView) findViewById(R.id.sceneadsdk_silver_view_unit));

            findViewById(R.id.sceneadsdk_silver_close).setOnClickListener(this);
            startRotateAnimation(R.id.sceneadsdk_silver_light);
            showSection(R.id.sceneadsdk_silver);
        } else if (state == LuckReversalViewEnum.copper) {
            // 铜卡
            copperButton = findViewById(R.id.sceneadsdk_copper_btn);
            copperButton.setOnClickListener(this);
            copperButtonTag = findViewById(R.id.sceneadsdk_copper_btn_tag);
            ViewUtils.hide(copperButton);
            ViewUtils.hide(copperButtonTag);
            loadDoubleAd();

            copperTicker = (TickerView) findViewById(R.id.sceneadsdk_copper_view);
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            copperTicker.setTypeface(typeface);
            copperTicker.setText(String.valueOf(lotteryData.getCoin()));

            RewardUnitHelper.applyUnit((TextView) findViewById(R.id.sceneadsdk_copper_view_unit));

            findViewById(R.id.sceneadsdk_copper_close).setOnClickListener(this);
            startRotateAnimation(R.id.sceneadsdk_copper_light);
            showSection(R.id.sceneadsdk_copper);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (R.id.sceneadsdk_abort == view.getId()) {
            // The open-screen ad is shown only when the data enabled it and it has loaded; the
            // card closes either way.
            if (lotteryData.getOpenScreen() == 1 && openScreenAdLoaded) {
                if (openScreenAd != null) {
                    openScreenAd.show();
                }
            }
            dismiss();

            StatisticsHelper.getInstance(getContext()).trackClick("幸运卡片金卡", "放弃奖励", String.valueOf(lotteryData.getCoin()));
        } else if (R.id.sceneadsdk_install_btn == view.getId()) {
            // Before install the click is forwarded to the registered ad view, and after install
            // it claims the reward. In both cases the recorded package, if any, is then opened.
            if (installState == INSTALL_STATE_INIT && installAdView != null) {
                installAdView.performClick();
            } else if (installState == INSTALL_STATE_INSTALLED) {
                LuckReversalController.getInstance(getContext()).claimInstallReward();
            }
            if (!TextUtils.isEmpty(installPackageName)) {
                AppUtils.openApp(getContext(), installPackageName);
            }
            StatisticsHelper.getInstance(getContext()).trackClick("幸运卡片金卡", "安装赚现金豆", String.valueOf(lotteryData.getCoin()));
        } else if ((R.id.sceneadsdk_silver_btn == view.getId() || R.id.sceneadsdk_copper_btn == view.getId()) && ((TextView) view).getText() != DOUBLED_TEXT) {
            if (doubleAd != null && doubleAdLoaded) {
                doubleAd.show();
            }
            StatisticsHelper.getInstance(getContext()).trackClick("幸运卡片", "点击翻倍", state == LuckReversalViewEnum.silver ? "银卡" : "铜卡");
        } else if (R.id.sceneadsdk_copper_close == view.getId() || R.id.sceneadsdk_silver_close == view.getId()) {
            if (lotteryData.getOpenScreen() == 1 && openScreenAdLoaded) {
                if (openScreenAd != null) {
                    openScreenAd.show();
                }
            }
            dismiss();
        }
        // Every click, matched or not, is passed on to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 窗口重新获得焦点时，根据点击广告后离开的时长决定是否发放金卡奖励
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("hasWindowFocus", String.valueOf(hasWindowFocus));
        // Only goldShowAd cards respond, and only on regaining focus after a click recorded in
        // onAdClicked.
        if (state == LuckReversalViewEnum.goldShowAd) {
            if (hasWindowFocus && lastClickTime != 0) {
                long now = new Date().getTime();
                // Whole seconds are used: 19,999 ms away gives 19 and replays the tip, while
                // 20,000 ms gives 20 and requests the reward. Either way lastClickTime returns to
                // 0, so each click is checked once.
                long diff = (now - lastClickTime) / 1000;
                if (diff >= 20) {
                    lastClickTime = 0;
                    LuckReversalController.getInstance(getContext()).requestGoldCardReward(lotteryData.getGoldCardId());
                } else {
                    lastClickTime = 0;
                    //显示提示动画
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_recommend_tip_anim);
                    findViewById(R.id.sceneadsdk_recommend_tip).startAnimation(anim);
                }
            }
        }
    }

    public LuckReversalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 领取金币
     */
    public void claimCoins() {
        // lotteryData must be set before this is called.
        WheelRewardController.getInstance(getContext()).
                reportAdView(lotteryData.getCoinDetailId(), lotteryData.getBusinessType(), lotteryData.getCoinDetailType());
    }

    /**
     * 释放资源
     */
    public void release() {
        // Undoes the EventBus registration made in the constructor and destroys whichever ad
        // workers exist. dismiss does neither, so the host must call this separately.
        EventBus.getDefault().unregister(this);
        if (doubleAd != null) {
            doubleAd.destroy();
        }
        if (goldAd != null) {
            goldAd.destroy();
        }
        if (fallbackAd != null) {
            fallbackAd.destroy();
        }
        if (openScreenAd !=null) {
            openScreenAd.destroy();
        }
    }

    /**
     * Only gold, silver and copper have names. none and goldShowAd fall to the default, and
     * handleHomeDataBack records that default when data arrives while the state is one of them.
     */
    public String getCardTypeName() {
        String typeName;
        switch (state) {
            case gold:
                typeName = "金卡";
                break;
            case silver:
                typeName = "银卡";
                break;
            case copper:
                typeName = "铜卡";
                break;
            default:
                typeName = "未知";
        }
        return typeName;
    }

    public LuckReversalViewEnum getState() {
        return state;
    }

    /**
     * The other constructors chain here, so every instance registers with EventBus and must later
     * go through release.
     */
    public LuckReversalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the repeating rotation on the given light image; the id must name an ImageView in
     * this layout.
     */
    public void startRotateAnimation(int lightView) {
        ImageView light = (ImageView) findViewById(lightView);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotaterepeat);
        light.startAnimation(anim);
    }

    public void setCallback(LuckReversalCallback callback) {
        this.callback = callback;
    }

    /**
     * Resets install progress so the next card starts at INSTALL_STATE_INIT; ads and the EventBus
     * subscription stay alive until release.
     */
    public void dismiss() {
        if (callback != null) {
            callback.onClose();
        }
        installPackageName = null;
        installState = INSTALL_STATE_INIT;
    }

    // 显示奖励弹窗
    private void showWinningDialog(int coin) {
        // Fills the dialog from fixed values plus the coin count and hands it to SceneAdSdk.
        GeneralWinningDialogBean winningBean = new GeneralWinningDialogBean();
        winningBean.setReward(coin);
        winningBean.setFromTitle("幸运翻牌");
        winningBean.setIsShowMoreBtn(1);
        winningBean.setMoreBtnText("继续抽奖");
        winningBean.setMoreBtnJumpType(-1);
        winningBean.setCoinFrom("金卡展示成功");
        winningBean.setIsShowAd(1);
        winningBean.setFlowPosition("37");

        SceneAdSdk.showGeneralWinningDialog(winningBean);
    }

    public void recordState(LuckReversalViewEnum state) {
        // The enum ordinal is what gets stored, so reordering LuckReversalViewEnum changes the
        // recorded values.
        LuckReversalController.getInstance(getContext()).recordCardType(state.ordinal());
        // The card data may have arrived before this ad result: show the card now.
        if (lotteryData != null) refreshView();
    }

    public void showSection(int sectionId) {
        // Exactly one section stays visible when sectionId is one of the three; any other id hides
        // all three.
        int[] sections = new int[]{R.id.sceneadsdk_gold, R.id.sceneadsdk_silver, R.id.sceneadsdk_copper};
        for (int id : sections) {
            if (id == sectionId) {
                findViewById(id).setVisibility(VISIBLE);
            } else {
                findViewById(id).setVisibility(GONE);
            }
        }
    }
}
