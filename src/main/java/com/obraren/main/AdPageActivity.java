/*
 * Full-screen activity that only hosts a SplashScreen. It starts the splash as soon as the view is
 * set up and finishes itself when the splash reports dismissal. On destroy it stops the splash
 * countdown. If the ad switch's page launch checker is an ADSdkPageLaunchChecker, it also sets
 * that checker's intercept flag to false.
 */
package com.obraren.main;

import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.net.core.PageLaunchChecker;
import com.obraren.base.utils.NotchUtils;
import com.obraren.business.activity.BaseTitleBarActivity;
import com.obraren.business.activity.TitleBarOptions;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.AdSwitch;
import com.obraren.main.view.SplashScreen;

@Route(path = "/main/main/AdPageActivity")
public class AdPageActivity extends BaseTitleBarActivity {
	private  SplashScreen mSplashScreen;
	@Override
	protected int layoutResID() {
		return R.layout.layout_splash_screen;
	}

	@Nullable
	@Override
	protected TitleBarOptions titleBarOptions() {
		return null;
	}

	@Override
	protected void initBeforeContentView() {
		super.initBeforeContentView();
		NotchUtils.adaptToNotch(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void initView() {
		init();
	}

	private void init() {
		mSplashScreen = findViewById(R.id.view_splash);
		// The listener is registered before start is called, so it is in place for the whole
		// countdown.
		mSplashScreen.setDismissListener(new SplashScreen.DismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});
		mSplashScreen.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSplashScreen.cancelCountdown();
		PageLaunchChecker pageLaunchChecker = AdSwitch.getInstance().getPageLaunchChecker();
		// A missing checker or one of another type is left alone; only an ADSdkPageLaunchChecker
		// has its intercept flag cleared.
		if (pageLaunchChecker != null) {
			if (pageLaunchChecker instanceof ADSdkPageLaunchChecker) {
				((ADSdkPageLaunchChecker) pageLaunchChecker).setIsIntercept(false);
			}
		}
	}
}
