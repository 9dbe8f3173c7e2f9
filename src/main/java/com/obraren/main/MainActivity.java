/*
 * Hosts the app's main web content behind a startup splash and a privacy check. The privacy check
 * runs once, triggered either by a 2000 ms delay or by a device-activation event. Once the check
 * passes, the activity registers for events, decides between showing the splash ad and asking for
 * permissions first, and loads the page. The page URL comes from a cached entry tied to the app
 * version or from the remote app config, and is shown in a WebViewContainerFragment; failures show
 * a retryable error view. EventBus events request the splash, report activation and permission
 * results, and ask whether the splash has gone, answered through a CompletionHandler.
 */
package com.obraren.main;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.net.core.AppContextHolder;
import com.net.core.AuthManager;
import com.net.core.ConfigCallback;
import com.net.core.DeviceActivateEvent;
import com.net.core.LaunchStatusEvent;
import com.net.core.LoginListener;
import com.net.core.LoginToken;
import com.net.core.LogoutChecker;
import com.net.core.PermissionEvent;
import com.net.core.PrivacyAgreementChecker;
import com.net.core.StartAdEvent;
import com.net.core.ThreadUtils;
import com.net.core.UserSession;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.NotchUtils;
import com.obraren.base.utils.PackageUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseTransparentActivity;
import com.obraren.business.bean.AppInfoBean;
import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;
import com.obraren.business.view.CommonErrorView;
import com.obraren.business.web.WebViewContainerFragment;
import com.obraren.main.view.SplashScreen;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.xmoss.XmossSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 主界面
 */
@Route(path = "/main/main/MainActivity")
public class MainActivity extends BaseTransparentActivity {

 /**
  * Set only once a page URL is known; back presses are offered to it first.
  */
 private WebViewContainerFragment fragment;

 /**再按一次退出时间 */
 private static final int QUIT_CLICK_DURATION = 1500;
 /**上次点击返回键时间戳 */
 private long mLastBackPressTime;

 private CommonErrorView mErrorView;
 private ViewStub mErrorLayoutStub;
 private SplashScreen mSplashScreen;
 /**
  * Becomes true when the splash reports dismissal; after that, getLaunchStatus answers
  * immediately.
  */
 private boolean splashDismissed = false;
 /**
  * Pending answer for a launch-status request that arrived before the splash was dismissed; the
  * dismiss listener completes it and clears it.
  */
 private CompletionHandler completionHandler;
 /**
  * Lets only the first matching activation event trigger the privacy check.
  */
 private boolean waitForDeviceActivate = true;
 /**
  * Guards checkPrivacyPermission so the delayed call and the activation event together run it at
  * most once; onDestroy also sets it.
  */
 private boolean privacyChecked = false;
 /** 是否需要处理MustCheckPermissionActivity权限授权结束的事件 */
 private boolean needDealMustCheckPermissionOverEvent = false;
 /** 是否执行了onCreateAfterCheckPrivacyPermission */
 private boolean onCreateAfterCheckPrivacyPermissioned = false;

 /**
  * MainActivity中隐私权限协议检查
  */
 private PrivacyAgreementChecker privacyAgreementChecker = new PrivacyAgreementChecker();


 @Override
 protected void initBeforeContentView() {
  super.initBeforeContentView();
  NotchUtils.adaptToNotch(this);
  getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  try {
   com.blankj.utilcode.util.BarUtils.setNavBarVisibility(this, false);
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 @Override
 protected int layoutResID() {
  return R.layout.main_layout_activity;
 }

 @Override
 protected void initView() {
  // Registering here lets the activation event arrive before the privacy check; the later
  // registration in onCreateAfterCheckPrivacyPermission is skipped when this one is in place.
  EventBus.getDefault().register(this);
  if (AppContextHolder.isDebug()) {
   findViewById(R.id.debug_item).setVisibility(View.VISIBLE);
  }
  mErrorLayoutStub = findViewById(R.id.view_stub_error);
  mSplashScreen = findViewById(R.id.layout_startup);

  privacyAgreementChecker.unregister();
  SensorsDataAPI.sharedInstance().flush();
  // Whichever comes first, this 2000 ms delay or the activation event, runs the check; privacyChecked
  // stops the second caller.
  ThreadUtils.postDelayed(() -> {
   checkPrivacyPermission();
  }, 2000);
 }


 private void checkPrivacyPermission() {
  if (privacyChecked) {
   return;
  }
  privacyChecked = true;
  // When checkPrivacy returns false, the rest of startup is not run from here, and because the
  // flag is already set this method will not try again.
  if (!privacyAgreementChecker.checkPrivacy(this,mSplashScreen)) {
   return;
  }
  onCreateAfterCheckPrivacyPermission();
 }

 /**
  * 此方法在检查隐私权限后如果有权限会立即被调用
  */
 public void onCreateAfterCheckPrivacyPermission() {
  // Stops repeated calls from registering listeners or loading the page twice; the flag is set
  // only after both steps have started.
  if(onCreateAfterCheckPrivacyPermissioned) {
   return;
  }
  AuthManager.getInstance().getEventRegistry().register(this);
  if (!EventBus.getDefault().isRegistered(this)) {
   EventBus.getDefault().register(this);
  }

  initSplash();
  requestPage();
  onCreateAfterCheckPrivacyPermissioned = true;
 }

 private void initSplash() {
  SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
  // The IS_NATURAL_CHANNEL flag decides the route. If it is missing, the app config is loaded and
  // this method retries. If it is false, or the privacy dialog was already shown, permissions are
  // requested first. Otherwise the splash ad starts directly.
  boolean hasNaturalChannelFlag = spUtils.contains("IS_NATURAL_CHANNEL");
  if (hasNaturalChannelFlag) {
   boolean isNaturalChannel = spUtils.getBoolean("IS_NATURAL_CHANNEL", false);
   if (!isNaturalChannel) {
    // Marks that the next PermissionEvent must start the splash ad, because this path returns
    // without showing it.
    needDealMustCheckPermissionOverEvent = true;
    MustCheckPermissionActivity.checkPermission(true);
    return;
   }
   boolean hasShowPrivacyAgreementDialog = spUtils.getBoolean("HAS_SHOW_PRIVACY_AGREEMENT_DIALOG", false);
   if (hasShowPrivacyAgreementDialog) {
    needDealMustCheckPermissionOverEvent = true;
    MustCheckPermissionActivity.checkPermission(true);
    return;
   }
   showSplashScreenAd();
  } else {
   AuthManager.getInstance().getAppConfig().load(new ConfigCallback() {
    @Override
    public void onSuccess(AppInfoBean appInfo) {
     // Runs initSplash again after the config loads; if the config fails, the splash ad is shown
     // instead.
     initSplash();
    }

    @Override
    public void onFailure(String message) {
     showSplashScreenAd();
    }
   });
  }

 }

 private void requestPage() {
  final UserSession userSession = AuthManager.getInstance().getUserSession();
  String token = userSession.getToken();
  // With no stored token, a login runs first; both paths end in showFragment(null), which looks up
  // the URL itself.
  if (TextUtils.isEmpty(token)) {
   userSession.login(new LoginListener() {
    @Override
    public void onSuccess(LoginToken loginToken) {
     showFragment(null);
    }

    @Override
    public void onFailure(String message) {
     ToastUtils.show(MainActivity.this, message);
     showErrorView();
    }
   });
  } else {
   showFragment(null);
  }
 }

 private void showFragment(String url) {
  SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());

  // Example: with a cached value of "12||game/index.html" and app version 12, url becomes
  // "game/index.html"; with version 13, url stays null and the config is fetched instead. A
  // non-numeric prefix makes parseInt throw NumberFormatException.
  if (url == null) {
   // stored as "<versionCode>||<url>"; only used when the version code matches
   String gameMainUrl = spUtils.getString("GAME_COCOS_URL_HOME", null);
   int versionCode = PackageUtils.getVersionCode(this, getPackageName());
   if (gameMainUrl != null) {
    int index = gameMainUrl.indexOf("||");
    if (index != -1) {
     int code = Integer.parseInt(gameMainUrl.substring(0, index));
     String urlTemp = gameMainUrl.substring(index + 2);
     if (code == versionCode) url = urlTemp;
    }
   }
  }

  if (url != null) {
   // Only a stored value of 1 enables the permission check; a missing key reads as -1.
   boolean canCheckPermission = spUtils.getInt("CAN_CHECK_PERMISSION", -1) == 1;
   if (canCheckPermission) {
    // Posted to a Handler on the current thread's looper, so the check runs after the current work
    // rather than inside it.
    new Handler().post(()->MustCheckPermissionActivity.checkPermission());
   }

   if (AppContextHolder.isDebug()) {
    // Example: "a.html?x=1" becomes "a.html?x=1&debug=true", and "a.html" becomes
    // "a.html?debug=true".
    if (url.contains("?")) {
     url += "&debug=true";
    } else {
     url += "?debug=true";
    }
   }
   fragment = (WebViewContainerFragment) ARouter.getInstance().build("/web/CommonWebViewFragment")
           .withString("htmlUrl", url)
           .withBoolean("gameMode",true)
           .navigation();
   // commitAllowingStateLoss lets the replace go through even if the callback arrives after the
   // activity state was saved.
   getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
   // Hiding also inflates the error view stub on first use.
   hideErrorView();
  } else {
   tryToGetGameUrl();
  }
 }

 private void tryToGetGameUrl() {
  AuthManager.getInstance().getAppConfig().load(new ConfigCallback() {
   @Override
   public void onSuccess(AppInfoBean appInfo) {
    // The config's gameAddress goes back into showFragment; a null address reads the cache again
    // and then requests the config again.
    showFragment(appInfo.gameAddress);
   }

   @Override
   public void onFailure(String message) {
    ToastUtils.show(MainActivity.this, message);
    showErrorView();
   }
  });
 }

 private void inflateErrorView() {
  // A ViewStub can be inflated only once, so the inflated view is kept and reused.
  if (mErrorView == null) {
   mErrorView = (CommonErrorView) mErrorLayoutStub.inflate();
   mErrorView.setRetryClickListener(v -> {
    // Retry resets the error view and repeats the whole page request, including the login when no
    // token is stored.
    mErrorView.reset();
    requestPage();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
   });
  }
 }

 private void showErrorView() {
  inflateErrorView();
  mErrorView.show();
 }

 private void hideErrorView() {
  inflateErrorView();
  mErrorView.hide();
 }

 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
  super.onWindowFocusChanged(hasFocus);
  // The navigation bar is hidden again each time the window regains focus.
  if (hasFocus) {
   try {
    com.blankj.utilcode.util.BarUtils.setNavBarVisibility(this, false);
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
 }

 @Override
 public void onBackPressed() {
  if (fragment != null && fragment.onBackPressed()) {
   return;
  }
  // Exiting takes two presses within QUIT_CLICK_DURATION. A press at 0 ms stores the time and
  // shows a toast; a second press at 1200 ms exits, while one at 1600 ms stores the new time and
  // shows the toast again. The zero check means the first press never exits.
  if (mLastBackPressTime != 0 && System.currentTimeMillis() - mLastBackPressTime <= QUIT_CLICK_DURATION) {
   super.onBackPressed();
  } else {
   mLastBackPressTime = System.currentTimeMillis();
   ToastUtils.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
  }
 }


 @Override
 protected void onDestroy() {
  super.onDestroy();
  // The delayed privacy check finds it done and does nothing on this destroyed screen.
  privacyChecked = true;
  EventBus.getDefault().unregister(this);
  mSplashScreen.cancelCountdown();
 }


 @Subscribe(threadMode = ThreadMode.MAIN)
 public void showStartAd(StartAdEvent startAdEvent) {
  // The request is dropped if the splash view has not yet been looked up.
  if (mSplashScreen == null) {
   return;
  }
  mSplashScreen.showSplash();
 }

 private void showSplashScreenAd() {
  // The dismiss listener completes any pending launch-status request with {"launchStatus":true}
  // and then clears it, so each request is answered once.
  mSplashScreen.setDismissListener(new SplashScreen.DismissListener() {
   @Override
   public void onDismiss() {
    splashDismissed = true;
    if (completionHandler != null) {
     JSONObject jsonObject = new JSONObject();
     try {
      jsonObject.put("launchStatus", true);
     } catch (JSONException e) {
      e.printStackTrace();
     }
     completionHandler.complete(jsonObject.toString());
     completionHandler = null;
    }
   }
  });
  mSplashScreen.start();
  // The logout check runs only when the ad SDK is pre-initialized or initialized; a logged-out
  // result turns off the outside and locker features and passes the logout to the SDK.
  if (SceneAdSdk.isOnlyPreInit() || SceneAdSdk.hasSdkInit()) {
   LogoutChecker.getInstance(this).check(new LogoutChecker.ResultListener() {
    @Override
    public void onResult(boolean logout) {
     if (logout) {
      XmossSdk.setOutsideEnabled(false);
      SceneAdSdk.setNeedLockerScreen(false);
      SceneAdSdk.checkUserLogout(MainActivity.this);
     }
    }
   });
  }
 }


 @Subscribe(threadMode = ThreadMode.MAIN)
 public void deviceActivate(DeviceActivateEvent deviceActivateEvent) {
  // Only events with code 26 count, and only the first of them, because waitForDeviceActivate is
  // cleared afterwards.
  if (deviceActivateEvent.getCode() == 26) {
   if (waitForDeviceActivate) {
    checkPrivacyPermission();
    waitForDeviceActivate = false;
   }
  }
 }

 // 启动屏是否消失
 @Subscribe(threadMode = ThreadMode.MAIN)
 public void getLaunchStatus(LaunchStatusEvent launchStatusEvent) {
  // If the splash is already dismissed, the event's handler is answered at once. Otherwise it is
  // kept for the dismiss listener; a later request before dismissal replaces it, and only the
  // stored handler gets an answer.
  if (splashDismissed) {
   JSONObject jsonObject = new JSONObject();
   try {
    jsonObject.put("launchStatus", true);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   launchStatusEvent.completionHandler.complete(jsonObject.toString());
   completionHandler = null;
  } else {
   this.completionHandler = launchStatusEvent.completionHandler;
  }
 }

 /**
  * 权限授权完后的事件
  */
 @Subscribe(threadMode = ThreadMode.MAIN)
 public void mustCheckPermissionOver(PermissionEvent permissionEvent) {
  if (permissionEvent == null) {
   return;
  }
  // Acts only after initSplash routed startup through the permission check; the flag is never
  // cleared, so each later PermissionEvent starts the splash ad again.
  if (!needDealMustCheckPermissionOverEvent) {
   return;
  }
  showSplashScreenAd();
 }
}
