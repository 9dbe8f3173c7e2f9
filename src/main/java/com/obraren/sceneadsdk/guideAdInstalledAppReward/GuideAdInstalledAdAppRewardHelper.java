package com.obraren.sceneadsdk.guideAdInstalledAppReward;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.net.core.AppUtils;
import com.net.core.GuideAdInstalledAppRewardNetController;
import com.net.core.InstalledAppManager;
import com.net.core.ThreadUtils;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.InstalledApp;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.floatview.GuideFloatView;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.graphics.PxUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导打开安装的应用领金币：配置开启时记录新装的应用，在页面上挂一个悬浮图标，点击打开待领奖励的应用列表
 */
public class GuideAdInstalledAdAppRewardHelper {

    private static final int MAX_SHOW_COUNT = 5;

    private static volatile GuideAdInstalledAdAppRewardHelper instance;

    private final Context context;

    private boolean configOpen;

    private boolean shouldShowFloatView;

    private boolean showingDialog;

    private GuideFloatView floatView;

    private GuideAdInstalledAdAppRewardHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GuideAdInstalledAdAppRewardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GuideAdInstalledAdAppRewardHelper.class) {
                if (instance == null) {
                    instance = new GuideAdInstalledAdAppRewardHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求配置，决定是否开启
     */
    public void requestConfigData() {
        new GuideAdInstalledAppRewardNetController(context).requestConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                configOpen = response.optBoolean("open", false);
            }
        }, null);
    }

    /**
     * 有应用装好（工作线程）
     */
    public void handleAppInstallEvent(String packageName) {
        if (!configOpen) {
            return;
        }
        InstalledAppManager.getInstance().addInstalled(packageName);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                showFloatView();
            }
        });
    }

    /**
     * 有应用被卸载（工作线程）
     */
    public void handleUninstalledEvent(String packageName) {
        InstalledAppManager.getInstance().removeInstalled(packageName);
        if (InstalledAppManager.getInstance().getShowPackageNames(MAX_SHOW_COUNT).isEmpty()) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    hideFloatView();
                }
            });
        }
    }

    /**
     * 有待领奖励的应用时显示悬浮图标
     */
    public void showFloatView() {
        if (!configOpen || showingDialog || InstalledAppManager.getInstance().getShowPackageNames(MAX_SHOW_COUNT).isEmpty()) {
            return;
        }
        shouldShowFloatView = true;
        ViewUtils.show(floatView);
    }

    public void hideFloatView() {
        shouldShowFloatView = false;
        ViewUtils.hide(floatView);
    }

    /**
     * 把悬浮图标挂到当前页面
     */
    public void attachFloatView(Activity activity) {
        if (!shouldShowFloatView) {
            return;
        }
        if (floatView == null) {
            floatView = new GuideFloatView(context);
            floatView.setIconRes(R.drawable.sceneadsdk_guide_installed_reward_icon);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRewardDialog(v.getContext());
                }
            });
        }
        ViewUtils.removeParent(floatView);
        ViewUtils.show(floatView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            int size = PxUtils.dip2px(60);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            content.addView(floatView, params);
        }
    }

    public void deAttachFloatView(Activity activity) {
        ViewUtils.removeParent(floatView);
    }

    private void showRewardDialog(Context context) {
        List<String> packageNames = InstalledAppManager.getInstance().getShowPackageNames(MAX_SHOW_COUNT);
        ArrayList<InstalledApp> apps = new ArrayList<>();
        for (String packageName : packageNames) {
            InstalledApp app = new InstalledApp();
            app.setAppName(AppUtils.getAppName(context, packageName));
            app.setPackageName(packageName);
            apps.add(app);
        }
        showingDialog = true;
        hideFloatView();
        AdInstalledAppRewardDialog.showAdInstalledDialog(context, apps);
    }

    public void setNoShowingDialog() {
        showingDialog = false;
    }

    public void release() {
        ViewUtils.removeParent(floatView);
        floatView = null;
    }
}
