/*
 * Shows a list of installed apps inside an activity styled as a dialog, and pays a coin reward
 * when the user taps a row's reward button. showAdInstalledDialog starts it with a first list in
 * the intent, and onCreate builds the list view and the net controller. A tap goes to rewardCoin,
 * whose response handler may launch a reward popup through showAd. It then calls
 * handleRewardCoinSuccess, which marks the app on a worker thread, rebuilds the list and goes back
 * to the UI thread to refresh it or close. onDestroy resets the helper's showing state.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.net.core.AppUtils;
import com.net.core.GuideAdInstalledAppRewardNetController;
import com.net.core.GuideAdInstalledAppRewardPrefs;
import com.net.core.GuideAdInstalledAppRewardStatistics;
import com.net.core.InstalledAppManager;
import com.net.core.ThreadUtils;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;
import com.obraren.sceneadsdk.launch.SceneAdLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导广告安装应用获取金币 安装应用列表dialog
 */
public class AdInstalledAppRewardDialog extends BaseActivity {

    /**
     * Created in initRv during onCreate; the callbacks below check it for null before using it.
     */
    private AppListRvAdapter mAppListRvAdapter;

    private RecyclerView mAppListRv;

    /**
     * Created at the end of onCreate; rewardCoin needs it, so taps must not reach rewardCoin
     * before onCreate finishes.
     */
    private GuideAdInstalledAppRewardNetController mGuideAdInstalledAppRewardNetController;

    /**
     * Intent extra key shared by showAdInstalledDialog, which writes the list, and initDataList,
     * which reads it back.
     */
    private static final String DATA_KEY = "dataKey";

    /**
     * Sent as the flowPosition value in the reward popup config that showAd builds.
     */
    private final String AWARD_COIN_POSITION = "514";

    public AdInstalledAppRewardDialog(){
        super();
    }

    /**
     * 领取金币成功后的处理
     */
    private void handleRewardCoinSuccess(final int position) {
        // 标记点击领取金币进行了应用的打开
        GuideAdInstalledAppRewardPrefs.markAppOpened(SceneAdSdk.getApplication());
        if(mAppListRvAdapter != null){
            // getData returns null for a position outside the current list, such as -1 or one past
            // the end, so a stale position does no work.
            final InstalledApp installedApp = mAppListRvAdapter.getData(position);
            if(installedApp != null){
                // Marking the reward and rebuilding the list run off the UI thread; any exception
                // there is caught and dropped, so the list then stays as it was.
                ThreadUtils.runInWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InstalledAppManager.getInstance().markRewarded(installedApp.getPackageName());
                            // The returned package names replace the whole list; a null result
                            // leaves the current list untouched and the dialog open.
                            List<String> showInstalledAppPkgNames = InstalledAppManager.getInstance().getShowPackageNames(5);
                            if(showInstalledAppPkgNames != null){
                                // 拼接dialog list
                                final List<InstalledApp> installedApps = new ArrayList<>();
                                for(String pkgName : showInstalledAppPkgNames){
                                    // Each row is rebuilt from its package name alone, with the
                                    // label looked up through AppUtils.
                                    InstalledApp app = new InstalledApp();
                                    app.setAppName(AppUtils.getAppName(AdInstalledAppRewardDialog.this, pkgName));
                                    app.setPackageName(pkgName);
                                    installedApps.add(app);
                                }
                                // The adapter must be updated on the UI thread, so the finished
                                // list is handed back there.
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAppListRvAdapter != null){
                                            // After the refresh, the dialog closes when the new
                                            // list is empty or when the opened flag, set at the
                                            // start of this method, reads true.
                                            mAppListRvAdapter.setDataList(installedApps);
                                            // 更新应用列表后隐藏悬浮窗
                                            GuideAdInstalledAdAppRewardHelper.getInstance(AdInstalledAppRewardDialog.this).hideFloatView();
                                            // 应用列表为空或这已打开应用过
                                            if(mAppListRvAdapter.getItemCount() == 0 || GuideAdInstalledAppRewardPrefs.isAppOpened(SceneAdSdk.getApplication())) {
                                                // 彻底关闭dialog
                                                finish();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }


    }

    /**
     * Replaces the adapter's contents with the list in the intent extra; a missing extra gives
     * null, which setDataList turns into an empty list.
     */
    private void initDataList(Intent intent) {
        if(intent != null && mAppListRvAdapter != null){
            ArrayList<InstalledApp> data = intent.getParcelableArrayListExtra(DATA_KEY);
            mAppListRvAdapter.setDataList(data);

        }
    }

    /**
     * Sets up a vertical list and routes each reward button tap to rewardCoin, along with an event
     * tracked under the tapped app's package name.
     */
    private void initRv() {
        mAppListRv = findViewById(R.id.app_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAppListRv.setLayoutManager(layoutManager);

        mAppListRvAdapter = new AppListRvAdapter();
        mAppListRvAdapter.setOnRewardBtnListener(new AppListRvAdapter.OnRewardBtnListener() {
            @Override
            public void onRewardClick(final int position) {
                rewardCoin(position);
                // Tracked on every tap, whatever the result of the reward request.
                GuideAdInstalledAppRewardStatistics.trackEvent(mAppListRvAdapter.getData(position).getPackageName(), "打开应用");

            }
        });
        mAppListRv.setAdapter(mAppListRvAdapter);
    }

    /**
     * 发放金币
     */
    private void rewardCoin(final int position) {
        mGuideAdInstalledAppRewardNetController.requestRewardCoin(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a response with a non-null reward field goes on; for example, reward 0
                // skips the popup but still marks the app and refreshes the list, while reward 50
                // does both.
                if (response != null && !response.isNull("reward")) {
                    int reward = response.optInt("reward", 0);
                    // 奖励大于0时弹出奖励弹窗
                    if(reward > 0){
                        showAd(reward);
                    }
                    handleRewardCoinSuccess(position);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }


    private void showAd(int reward) {
        // Builds a generalDialog request whose param holds version 2 and a config with the ad
        // flags, the flow position and the reward amount, then passes it as a string to
        // SceneAdLauncher.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("type", "generalDialog");
            JSONObject config = new JSONObject();
            config.put("isShowAd", 1);
            config.put("flowPosition", AWARD_COIN_POSITION);
            config.put("isShowDoubleBtn", 0);
            config.put("isShowMoreBtn", 1);
            config.put("moreBtnText", "知道了");
            config.put("moreBtnJumpType", -1);
            config.put("hasHideHeadImage", true);
            config.put("hasShowTitleImage", null);
            config.put("newUser", false);
            config.put("reward", reward);
            JSONObject param = new JSONObject();
            param.put("version", 2);
            param.put("config", config);
            requestJson.put("param", param);

        } catch (JSONException e) {
            // If a put fails, the JSON built up to that point is still launched.
            e.printStackTrace();
        }
        SceneAdLauncher.launch(this, requestJson.toString());

    }

    /**
     * 跳转dialog
     */
    public static void showAdInstalledDialog(Context context, ArrayList<InstalledApp> firstShowData) {
        Intent intent = new Intent(context, AdInstalledAppRewardDialog.class);
        // Needed because the caller may pass a Context that is not an activity, and starting an
        // activity from one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra(DATA_KEY, firstShowData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_installed_app_reward_dialog);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initRv must run before initDataList, which needs the adapter to exist, or the first list
        // would be dropped.
        initRv();
        initDataList(getIntent());

        mGuideAdInstalledAppRewardNetController = new GuideAdInstalledAppRewardNetController(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, whether by the close button, by finish after a reward or by the
        // system.
        GuideAdInstalledAdAppRewardHelper.getInstance(this).setNoShowingDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a later launch arrives here instead of creating a new instance, its list replaces
        // the old one rather than adding to it.
        initDataList(intent);
    }
}
