/*
 * Builds a tabbed news home screen. initData requests the navigation list; when it arrives, each
 * named entry becomes a video or news list child page, the pager adapter receives the list and the
 * tab strip above the ViewPager is rebuilt from it. A header shows the user's coin count, updated
 * from EventBus withdraw and user info events, and a floating tip shows a sign-in countdown from
 * sign info loads; both are requested again on later resumes and whenever the fragment becomes
 * visible. Chainable setters pick the banner style, exchange button, sign entrance and close
 * button, mostly read when the view is built.
 */
package com.obraren.sceneadsdk.news.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.net.core.IPagerIndicator;
import com.net.core.IPagerTitleView;
import com.net.core.NewsHomeListener;
import com.net.core.NewsManager;
import com.net.core.NewsNavigatorAdapter;
import com.net.core.SignManager;
import com.net.core.TopBannerClickListener;
import com.net.core.UserCoinManager;
import com.net.core.UserInfoEvent;
import com.net.core.WithdrawEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.news.home.adapter.MainSectionsPagerAdapter;
import com.obraren.sceneadsdk.news.home.data.NewsHomeDataBean;
import com.obraren.sceneadsdk.news.home.view.FloatTipView;
import com.obraren.sceneadsdk.news.home.view.MonitorTouchVerticalView;
import com.obraren.sceneadsdk.news_video.fragment.VideoNewsListFragment;
import com.obraren.sceneadsdk.sign_fuli.data.SignInfoBean;
import com.obraren.sceneadsdk.util.JumpUtils;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.graphics.ImmersiveHelper;
import com.obraren.sceneadsdk.util.graphics.PxUtils;
import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 标签文字大小
     */
    private static final int TAB_TEXT_SIZE = 16;

    /**
     * 标签左右两侧文字的padding
     */
    private static final int TAB_TEXT_PADDING_RL = PxUtils.dip2px(12);

    /**
     * TAB普通颜色
     */
    private static final int NORMAL_COLOR = Color.parseColor("#ff434343");

    /**
     * TAB选中颜色
     */
    private static final int SELECTED_COLOR = Color.parseColor("#ffff3408");

    /**
     * 下划线高度
     */
    private static final int TAB_INDICATOR_HEIGHT = PxUtils.dip2px(2);

    private ViewPager mViewpager;
    private View mExchangeBtn;
    private MainSectionsPagerAdapter mFragmentAdapter;
    /**
     * Child pages in tab order, and the source of the tab count and titles; created on the first
     * navigation load and cleared and nulled in onDestroy.
     */
    private ArrayList<BaseFragment> mFragmentList;

    /**
     * Lets onResume skip the first resume, when initData has just issued the same coin and sign
     * requests.
     */
    private boolean isFirstResume = true;
    private FloatTipView mFloatTipView;
    private TextView mCoinTv;
    /**
     * Source label handed to child pages and checked by initBanner, where "签到下方" selects the
     * second banner style; it is read when the view and pages are built, so it has to be set
     * before then.
     */
    private String mOpenFrom = "Tab";
    private boolean mIsHideSignEntrance;
    private boolean mShowExchangeBtn = true;
    private TopBannerClickListener mTopBannerClickListener;
    /**
     * Read only in initView, so showCloseBtn takes effect only when called before the view is
     * built.
     */
    private boolean mShowCloseBtn;

    /**
     * Receives the navigation list; a result arriving after destruction or a null bean is dropped,
     * and errors are ignored, leaving the pager with no pages.
     */
    private NewsHomeListener mGetHomeDataListener = new NewsHomeListener() {
        @Override
        public void onLoaded(NewsHomeDataBean newsHome) {
            if (isDestroy() || newsHome == null) {
                return;
            }
            initViewpagerData(newsHome.getNavigationList());
        }

        @Override
        public void onError(String msg) {
        }
    };

    /**
     * Drives the floating tip: the countdown starts only when the user has signed in and the
     * remaining time is positive; signed in with 0 remaining, or not signed in, resets the tip
     * instead. Failures leave the tip unchanged.
     */
    private ResultCallback<SignInfoBean> mSignInfoListener = new ResultCallback<SignInfoBean>() {
        @Override
        public void onSuccess(SignInfoBean signInfoBean) {
            if (isDestroy()) {
                return;
            }
            if (signInfoBean != null && mFloatTipView != null) {
                int countdown = signInfoBean.getReceiveCoinTimeMillis();
                if (signInfoBean.isAlreadySignIn() && countdown > 0) {
                    // 已签到且在领币倒计时中
                    mFloatTipView.startCountdown(countdown);
                } else {
                    mFloatTipView.resetTip();
                }
            }
        }

        @Override
        public void onFail(String msg) {

        }
    };

    /**
     * Chooses the header style by mOpenFrom. Style 1 shows or hides the exchange button per
     * mShowExchangeBtn and pads the top banner by the status bar height so its content starts
     * below the status bar; style 2 is a single clickable banner that onClick forwards to
     * mTopBannerClickListener. mExchangeBtn has to be assigned first, which initView does just
     * before calling this.
     */
    private void initBanner() {
        if (!mOpenFrom.equals("签到下方")) {
            View newsTopBanner = findViewById(R.id.news_top_banner_style_1);
            ViewUtils.show(newsTopBanner);
            mExchangeBtn.setOnClickListener(this);
            if (mShowExchangeBtn) {
                ViewUtils.show(mExchangeBtn);
            } else {
                ViewUtils.hide(mExchangeBtn);
            }
            int topSpace = ImmersiveHelper.getStatusBarHeight(getResources());
            View topBanner = findViewById(R.id.news_top_banner);
            topBanner.setPadding(0, topSpace, 0, 0);
        } else {
            View banner2 = findViewById(R.id.news_top_banner_style_2);
            ViewUtils.show(banner2);
            banner2.setOnClickListener(this);
        }
    }

    /**
     * Rebuilds the tab strip from mFragmentList and binds it to mViewpager so swipes and tab taps
     * stay in step; runs after every navigation load.
     */
    private void initMagicIndicator() {
        // 设置顶部TAB
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new NewsNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs until the list exists, and again after onDestroy nulls it.
                return mFragmentList == null ? 0 : mFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Wrapper title view; its overridden b passes through to the superclass and, for
                // the video tab, records the video tab time with NewsManager.
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context) {
                    @Override
                    public void b(int index, int totalCount) {
                        super.b(index, totalCount);
                        if (isVideoTab(index)) {
                            NewsManager.getInstance(getContext()).recordVideoTabTime();
                        }
                    }
                };
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void a(int index, int totalCount) {
                        // 将字体改为正常字体
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void b(int index, int totalCount) {
                        // 将字体加粗
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
                // The red dot badge is attached only on the video tab and only while NewsManager
                // reports isNotShownToday.
                if (isVideoTab(position) && NewsManager.getInstance(getContext()).isNotShownToday()) {
                    ImageView dotView = (ImageView) LayoutInflater.from(context).inflate(R.layout.scenesdk_news_list_simple_red_dot_badge_layout, null);
                    badgeTitleView.setBadgeView(dotView);
                    badgeTitleView.a(new BadgeRule(BadgeAnchor.RIGHT, PxUtils.dip2px(-10)));
                    badgeTitleView.b(new BadgeRule(BadgeAnchor.TOP, PxUtils.dip2px(5)));
                    badgeTitleView.setAutoCancelBadge(true);
                }
                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                simplePagerTitleView.setText(mFragmentList.get(position).getTabName());
                simplePagerTitleView.a(NORMAL_COLOR);
                simplePagerTitleView.b(SELECTED_COLOR);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE);
                // A tap switches the pager to this tab, and the indicator follows through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        mViewpager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.a((float) TAB_INDICATOR_HEIGHT);
                indicator.setColors(new Integer[]{SELECTED_COLOR});
                indicator.c(TAB_INDICATOR_HEIGHT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    /**
     * Appends one child page per navigation entry to mFragmentList without clearing it first,
     * hands the list to the adapter and rebuilds the tabs. For entries (Top, a), ("", b) and
     * (Clips, video), "b" is skipped for its empty name, "a" becomes a news list page named Top
     * and "video" a video page named Clips.
     */
    private void initViewpagerData(List<NewsHomeDataBean.NewsHomeItem> navigationList) {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        for (NewsHomeDataBean.NewsHomeItem item : navigationList) {
            if (TextUtils.isEmpty(item.getName())) {
                continue;
            }
            BaseFragment baseFragment;
            // The video page receives its id as an "id" argument, which is what isVideoTab reads.
            if (TextUtils.equals("video", item.getNavigationId())) {
                VideoNewsListFragment fragment = VideoNewsListFragment.newInstance();
                fragment.setOpenFrom(mOpenFrom);
                Bundle arguments = new Bundle();
                arguments.putString("id", item.getNavigationId());
                fragment.setArguments(arguments);
                baseFragment = fragment;
            } else {
                NewsListFragment fragment = NewsListFragment.newInstance();
                fragment.setNavigationId(item.getNavigationId());
                fragment.setOpenFrom(mOpenFrom);
                baseFragment = fragment;
            }
            baseFragment.setName(item.getName());
            mFragmentList.add(baseFragment);
        }
        // notifyDataSetChanged makes the ViewPager query the adapter again after the list has
        // changed.
        mFragmentAdapter.setFragments(mFragmentList);
        mFragmentAdapter.notifyDataSetChanged();
        initMagicIndicator();
    }

    private void initSignEntrance(boolean isHide) {
        if (isHide) {
            ViewUtils.hide(mFloatTipView);
        } else {
            ViewUtils.show(mFloatTipView);
        }
    }

    /**
     * True only for a page whose "id" argument equals "video", and initViewpagerData sets that
     * argument only on video pages. index has to lie within mFragmentList, because get throws
     * otherwise.
     */
    private boolean isVideoTab(int index) {
        if (mFragmentList != null && mFragmentList.get(index) != null) {
            Bundle arguments = mFragmentList.get(index).getArguments();
            if (arguments != null) {
                String id = arguments.getString("id");
                return TextUtils.equals(id, "video");
            }
        }
        return false;
    }

    public static NewsHomeFragment newInstance() {
        return new NewsHomeFragment();
    }

    private void reInitSignInfo() {
        SignManager.getInstance(getContext()).loadSignInfo(mSignInfoListener);
    }

    /**
     * Fragment被系统回收后重建时，删除被系统重建的页面
     */
    private void removeAllPages() {
        // Removes every child fragment the FragmentManager restored, in one transaction, so only
        // pages created by initViewpagerData stay in the pager; commit schedules the removal
        // rather than running it at once.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.isEmpty()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment: fragmentList) {
            ft.remove(fragment);
        }
        ft.commit();
    }

    /**
     * Negative values show as 0, so -15 displays "0"; the null check covers calls made before
     * initView has found the text view.
     */
    private void setCoinDisplay(int coin) {
        if (mCoinTv != null) {
            mCoinTv.setText(String.valueOf(Math.max(0, coin)));
        }
    }

    private void updateUserCoinFromNet() {
        UserCoinManager.getInstance(getContext()).refreshUserCoin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_news_home_fragment;
    }

    /**
     * Runs on the main thread; only a status of 2 with a withdraw bean present updates the
     * display, to that bean's remaining coins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent event) {
        if (event == null || isDestroy()) {
            return;
        }
        int status = event.getStatus();
        WithdrawBean wb = event.getWithdrawBean();
        if (status == 2 && wb != null) {
            setCoinDisplay(wb.getRemainderCoin());
        }
    }

    /**
     * Same status 2 rule as the withdraw event, taking the value from the user info's coin object;
     * a missing user info or coin object leaves the display unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetUserInfoFromNet(UserInfoEvent event) {
        if (isDestroy()) {
            return;
        }
        if (event != null) {
            int status = event.getStatus();
            UserInfoBean userInfoBean = event.getUserInfo();
            if (status == 2) {
                if (userInfoBean != null
                        && userInfoBean.getUserCoin() != null) {
                    setCoinDisplay(userInfoBean.getUserCoin().getCoin());
                }
            }
        }
    }

    /**
     * Chainable; the flag is stored so initView applies it again once the tip view exists.
     */
    public NewsHomeFragment hideSignEntrance(boolean isHide) {
        mIsHideSignEntrance = isHide;
        initSignEntrance(isHide);
        return this;
    }

    /**
     * Starts three loads in order: the navigation list for the pages, a coin refresh, then sign
     * info for the floating tip.
     */
    @Override
    protected void initData() {
        NewsManager.getInstance(getContext()).loadNewsHome(mGetHomeDataListener);
        updateUserCoinFromNet();
        reInitSignInfo();
    }

    /**
     * The pager adapter uses the child fragment manager, so the pages belong to this fragment; the
     * banner, sign entrance and close button apply flags set before this point.
     */
    @Override
    protected void initView() {
        mViewpager = findViewById(R.id.news_viewpager);
        mFragmentAdapter = new MainSectionsPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(mFragmentAdapter);
        mViewpager.setOffscreenPageLimit(0);
        mFloatTipView = findViewById(R.id.floatTipView);
        mFloatTipView.setOnClickListener(this);
        mCoinTv = findViewById(R.id.coin_num);
        mExchangeBtn = findViewById(R.id.exchange_btn);
        initBanner();
        MonitorTouchVerticalView monitorTouchVerticalView = findViewById(R.id.monitor_touch_vertical_view);
        // Pauses the floating tip while a vertical scroll is in progress and resumes it when the
        // scroll ends, in both cases only while the tip is visible.
        monitorTouchVerticalView.setVerticalTouchListener(new MonitorTouchVerticalView.OnVerticalTouchListener() {
            @Override
            public void onVerticalScrollStart() {
                if (mFloatTipView != null && mFloatTipView.getVisibility() == View.VISIBLE) {
                    mFloatTipView.pauseTip();
                }
            }

            @Override
            public void onVerticalScrollEnd() {
                if (mFloatTipView != null && mFloatTipView.getVisibility() == View.VISIBLE) {
                    mFloatTipView.resumeTip();
                }
            }
        });
        initSignEntrance(mIsHideSignEntrance);
        if (mShowCloseBtn) {
            View closeBtn = findViewById(R.id.close_btn);
            ViewUtils.show(closeBtn);
            closeBtn.setOnClickListener(this);
        }
    }

    /**
     * Dispatches by view id; every click, handled or not, is also passed to
     * SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_top_banner_style_2) {
            if (mTopBannerClickListener != null) {
                mTopBannerClickListener.onBannerClick();
            }
        } else if (id == R.id.exchange_btn) {
            JumpUtils.openExchangePage(getContext());
        } else if (id == R.id.floatTipView) {
            JumpUtils.openPage(getContext(), "新闻页面");
        } else if (id == R.id.close_btn) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A non-null saved state means the fragment is being recreated, so the restored child pages
     * are removed before new ones are built; the EventBus registration here is paired with
     * unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            removeAllPages();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Drops the adapter, the page list and the listener references, and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFragmentAdapter != null) {
            mFragmentAdapter.destroy();
            mFragmentAdapter = null;
        }
        if (mFragmentList != null) {
            mFragmentList.clear();
            mFragmentList = null;
        }
        if (mTopBannerClickListener != null) {
            mTopBannerClickListener = null;
        }
        mGetHomeDataListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Later resumes refresh coins and sign info only while the user visible hint is set; the first
     * resume is skipped because initData has just made the same requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume && getUserVisibleHint()) {
            updateUserCoinFromNet();
            reInitSignInfo();
        }
        isFirstResume = false;
    }

    /**
     * Applies at once and also stores the flag, which initBanner reads when the view is built.
     */
    public NewsHomeFragment setExchangeBtnVisible(boolean isVisible) {
        if (isVisible) {
            ViewUtils.show(mExchangeBtn);
        } else {
            ViewUtils.hide(mExchangeBtn);
        }
        mShowExchangeBtn = isVisible;
        return this;
    }

    public NewsHomeFragment setOpenFrom(String openFrom) {
        mOpenFrom = openFrom;
        return this;
    }


    public void setTopBannerClickListener(TopBannerClickListener topBannerClickListener) {
        mTopBannerClickListener = topBannerClickListener;
    }

    /**
     * Refreshes coins and sign info each time the fragment becomes visible, but only once
     * mIsInitData is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsInitData && isVisibleToUser) {
            updateUserCoinFromNet();
            reInitSignInfo();
        }
    }

    public NewsHomeFragment showCloseBtn(boolean isShow) {
        mShowCloseBtn = isShow;
        return this;
    }
}
