/*
 * Screen that lists offerwall apps in a three-column grid and keeps each row in step with
 * download, install and reward updates. onCreate builds the grid with a header and footer,
 * registers for EventBus events and OfferwallManager callbacks, then requests home data. A type-1
 * page-data event fills the header carousel and calls loadAd, which fills the list and sets
 * mLoadSuccess. Item clicks either record a completed click or start the task, asking first when
 * off Wi-Fi with no APK file. Download callbacks, install, points and reward events update rows by
 * package name, and onDestroy undoes the registrations.
 */
package com.obraren.sceneadsdk.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.net.core.AdLoadCallback;
import com.net.core.ApkFileUtils;
import com.net.core.AppInstallEvent;
import com.net.core.AppUtils;
import com.net.core.InstallUploadEvent;
import com.net.core.OfferwallDownloadListener;
import com.net.core.OfferwallManager;
import com.net.core.OfferwallPageDataEvent;
import com.net.core.OfferwallPointsListener;
import com.net.core.OfferwallStatistics;
import com.net.core.ThreadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.offerwall.data.OfferwallHomeDataBean;
import com.obraren.sceneadsdk.offerwall.view.NonWifiDownloadDialog;
import com.obraren.sceneadsdk.offerwall.view.OfferwallDownloadAdapter;
import com.obraren.sceneadsdk.offerwall.view.OfferwallFootView;
import com.obraren.sceneadsdk.offerwall.view.OfferwallHeadView;
import com.obraren.sceneadsdk.offerwall.view.RewardDialog;
import com.obraren.sceneadsdk.offerwall.view.SpaceItemDecoration;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppBean;
import com.obraren.sceneadsdk.offerwallAd.provider.self.SelfOfferwallChecker;
import com.obraren.sceneadsdk.util.device.Machine;
import com.obraren.sceneadsdk.util.graphics.ImmersiveHelper;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfferwallActivity extends BaseActivity implements View.OnClickListener, OfferwallDownloadListener, OfferwallPointsListener {

    private static final String TAG = "OfferwallActivity";

    private RecyclerView mDownloadRecyclerView;
    private OfferwallDownloadAdapter mOfferwallRVAdapter;
    private RewardDialog mRewardDialog;
    private NonWifiDownloadDialog mNonWifiDownloadDialog;
    /**
     * Set by the first successful ad load and never reset; until then onResume skips its recheck
     * of completed tasks.
     */
    private boolean mLoadSuccess;
    private OfferwallHeadView mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_offerwall);
        ImmersiveHelper.setImmersive(this);
        initView();
        // Registration must come before loadHomeData below, or the page-data event it posts could
        // arrive with no subscriber.
        EventBus.getDefault().register(this);
        OfferwallStatistics.getInstance(getApplicationContext()).start();
        OfferwallStatistics.getInstance(getApplicationContext()).trackPageShow();
        // The casts pick which addListener overload registers this activity, since it implements
        // both listener interfaces; onDestroy removes both the same way.
        OfferwallManager.getInstance(getApplicationContext()).addListener((OfferwallDownloadListener) this);
        OfferwallManager.getInstance(getApplicationContext()).addListener((OfferwallPointsListener) this);
        // The page waits for OfferwallPageDataEvent, which this load posts.
        OfferwallManager.getInstance(getApplicationContext()).loadHomeData();
    }

    /**
     * Created once and reused; each off-Wi-Fi click sets new download data on it before showing.
     */
    private void checkAndCreateNonWifiDownloadDialog() {
        if (mNonWifiDownloadDialog == null) {
            mNonWifiDownloadDialog = new NonWifiDownloadDialog(this);
        }
    }

    private void initDownloadRecycleView() {
        mDownloadRecyclerView = findViewById(R.id.download_recycleview);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // View type 1 takes one of three columns, so three such items share a row; every other
        // type returns 3 and fills a whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mOfferwallRVAdapter.getItemViewType(position);
                if (itemViewType == 1) {
                    return 1;
                }

                return 3;
            }
        });
        mDownloadRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getApplicationContext(), 3);
        mDownloadRecyclerView.addItemDecoration(itemDecoration);
        // With no item animator, row changes such as progress updates redraw without change
        // animations.
        mDownloadRecyclerView.setItemAnimator(null);

        mOfferwallRVAdapter = new OfferwallDownloadAdapter(getApplicationContext());
        mDownloadRecyclerView.setAdapter(mOfferwallRVAdapter);

        mOfferwallRVAdapter.setOnDownloadItemClickListener(new OfferwallDownloadAdapter.OnDownloadItemClickListener() {
            @Override
            public void onDownloadItemClick(final OfferwallAppBean downloadData) {
                if (downloadData == null) {
                    return;
                }

                String packageName = downloadData.getPackageName();
                // Completed items only record a click and start no task.
                if (downloadData.isCompleted()) {
                    OfferwallStatistics.getInstance(getApplicationContext()).trackCompletedClick(packageName, downloadData.getCompletedInfo());
                } else {
                    // Off Wi-Fi, an item whose checkApkFile returns 0 opens the confirmation
                    // dialog, records "点击红包" and stops; with a file present, or on Wi-Fi, the task
                    // starts directly.
                    if (!Machine.isWifiEnable(getApplicationContext())) {
                        boolean isApkFileExsit = ApkFileUtils.checkApkFile(getApplicationContext(), downloadData) != 0;
                        if (!isApkFileExsit) {
                            checkAndCreateNonWifiDownloadDialog();
                            mNonWifiDownloadDialog.setDownloadData(downloadData);
                            mNonWifiDownloadDialog.show();
                            OfferwallStatistics.getInstance(getApplicationContext()).trackEvent("点击红包", packageName, downloadData.getAppName(), 0);
                            return;
                        }

                    }

                    // After starting the task: an installed package records "试玩应用"; otherwise
                    // "点击红包" is recorded plus "安装应用" when the status is -3, the value
                    // onDownloadSuccess writes, or "下载应用" for any other status.
                    OfferwallManager.getInstance(getApplicationContext()).startTask(OfferwallActivity.this, downloadData);

                    if (AppUtils.isAppInstalled(getApplicationContext(), downloadData.getPackageName())) {
                        // 应用已安装,统计试玩
                        OfferwallStatistics.getInstance(getApplicationContext()).trackEvent("试玩应用", packageName, downloadData.getAppName(), 0);
                    } else {
                        OfferwallStatistics.getInstance(getApplicationContext()).trackEvent("点击红包", packageName, downloadData.getAppName(), 0);
                        if (downloadData.getDownloadStatus() == -3) {
                            OfferwallStatistics.getInstance(getApplicationContext()).trackEvent("安装应用", packageName, downloadData.getAppName(), 0);
                        } else {
                            OfferwallStatistics.getInstance(getApplicationContext()).trackEvent("下载应用", packageName, downloadData.getAppName(), 0);
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        initDownloadRecycleView();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Header and footer are inflated against the list for layout params but not attached, then
        // handed to the adapter; the header is kept so page data and onDestroy can reach it.
        mHeadView = (OfferwallHeadView) inflater.inflate(R.layout.scneadsdk_offerwall_headview, mDownloadRecyclerView, false);
        mOfferwallRVAdapter.setHeadView(mHeadView);
        OfferwallFootView footView = (OfferwallFootView) inflater.inflate(R.layout.scneadsdk_offerwall_footview, mDownloadRecyclerView, false);
        mOfferwallRVAdapter.setFooterView(footView);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    /**
     * Shows the loading dialog and requests ads with arguments 1 and 50. Both outcomes hide the
     * dialog, but a success that arrives while the activity is finishing returns first, leaving
     * the dialog call and mLoadSuccess untouched.
     */
    private void loadAd() {
        showDialog();
        OfferwallManager.getInstance(getApplicationContext()).loadAds(1, 50, new AdLoadCallback<List<OfferwallAppBean>>() {
            @Override
            public void onError(String message) {
                hideDialog();
            }

            @Override
            public void onSuccess(List<OfferwallAppBean> adList, AdPlanDto adPlanDto) {
                if (isDestroyedOrFinishing() || mOfferwallRVAdapter == null) {
                    return;
                }
                mOfferwallRVAdapter.setDatas(adList);
                hideDialog();
                mLoadSuccess = true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInstallEvent(AppInstallEvent event) {
        if (isDestroyedOrFinishing()) {
            return;
        }
        String packageName = event.getPackageName();
        if (mOfferwallRVAdapter != null) {
            mOfferwallRVAdapter.updateInstallState(packageName);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePageDataEvent(OfferwallPageDataEvent event) {
        if (isDestroyedOrFinishing()) {
            return;
        }
        OfferwallHomeDataBean offerwallHomeDataBean = event.getData();
        int type = event.getType();
        // Type 1 sets the carousel when data is present and loads ads even when it is null; type 2
        // only hides the dialog; other types are ignored.
        switch (type) {
            case 1:
                if (offerwallHomeDataBean != null) {
                    List<OfferwallHomeDataBean.CarouselDataBean> carouselDatas = offerwallHomeDataBean.getCarouselDataS();
                    if (mHeadView != null) {
                        mHeadView.setCarouselData(carouselDatas);
                    }
                }
                loadAd();
                break;
            case 2:
                hideDialog();
                break;
            default:
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUploadInstallEvent(InstallUploadEvent event) {
        if (isDestroyedOrFinishing()) {
            return;
        }
        // One RewardDialog is reused across events, with its points replaced before each show.
        if (mRewardDialog == null) {
            mRewardDialog = new RewardDialog(OfferwallActivity.this);
        }
        int rewardPoints = event.getPoints();
        mRewardDialog.setRewardPoints(rewardPoints);
        mRewardDialog.show();
        if (mOfferwallRVAdapter != null) {
            // Removes the rewarded app's row and records "拆红包" with the removed item's package,
            // name and the points earned.
            OfferwallAppBean bussinessAdDownload = mOfferwallRVAdapter.removeItemWithPackage(event.getPackageName());
            OfferwallStatistics.getInstance(getApplicationContext()).trackEvent("拆红包", bussinessAdDownload.getPackageName(), bussinessAdDownload.getAppName(), rewardPoints);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here and from OfferwallManager below stops events and callbacks reaching
        // the destroyed activity; the header is released alongside.
        EventBus.getDefault().unregister(this);
        if (mHeadView != null) {
            mHeadView.release();
        }
        OfferwallManager.getInstance(getApplicationContext()).removeListener((OfferwallDownloadListener) this);
        OfferwallManager.getInstance(getApplicationContext()).removeListener((OfferwallPointsListener) this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            finish();
        }
        // Every click is reported to the analytics helper, the close button included, after finish
        // is requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan runs on a worker thread over OfferwallManager's ads: each ad from source "self"
        // whose task SelfOfferwallChecker reports done is marked complete, with every row update
        // posted back to the UI thread.
        if (mLoadSuccess) {
            ThreadUtils.runInWorkThread(new Runnable() {
                @Override
                public void run() {
                    List<OfferwallAppBean> list = OfferwallManager.getInstance(getApplicationContext()).getAds();
                    for (final OfferwallAppBean appBusinessDownload : list) {
                        if ("self".equals(appBusinessDownload.getSource())
                                && SelfOfferwallChecker.getInstance(getApplicationContext()).isTaskCompleted(appBusinessDownload.getPackageName())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOfferwallRVAdapter.updateItemStateToComplete(appBusinessDownload.getPackageName());
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDownloadStart(String packageName) {
        mOfferwallRVAdapter.updateDownloadState(packageName, 0, 1);
    }

    @Override
    public void onDownloadFailed(String packageName) {
        mOfferwallRVAdapter.updateDownloadState(packageName, 0, -1);
    }

    @Override
    public void onDownloadSuccess(String packageName) {
        mOfferwallRVAdapter.updateDownloadState(packageName, 100, -3);
    }

    @Override
    public void onDownloadProgressUpdate(String packageName, int current, long total) {
        mOfferwallRVAdapter.updateDownloadState(packageName, current, 3);
    }

    @Override
    public void onPointsEarn(String packageName) {
        if (isDestroyedOrFinishing() || mOfferwallRVAdapter == null) {
            return;
        }
        mOfferwallRVAdapter.updateItemStateToComplete(packageName);
    }

    @Override
    public void onPause(String packageName) {

    }
}
