/*
 * Startup activity that shows a SplashScreen and, once it is dismissed, either logs in first or
 * opens the game page. With an empty session token it shows a loading dialog and passes the login
 * result to StartUpLoginCallback. Otherwise it opens the game URL through Navigator and finishes.
 */
package com.obraren.main;

import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.net.core.AuthManager;
import com.net.core.UserSession;
import com.net.core.WebUrls;
import com.obraren.base.utils.NotchUtils;
import com.obraren.business.activity.BaseTransparentActivity;
import com.obraren.business.utils.Navigator;
import com.obraren.main.view.SplashScreen;

/**
 * 启动页（启动屏消失后处理登录逻辑）
 */
@Route(path = "/main/main/StartUpActivity")
public class StartUpActivity extends BaseTransparentActivity {



    @BindView(R.id.view_splash)
    SplashScreen viewSplash;

    @Override
    protected int layoutResID() {
        return R.layout.start_up_layout;
    }

    @Override
    protected void initView() {
        NotchUtils.adaptToNotch(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must happen before viewSplash is used below, because it fills that field from
        // the layout.
        ButterKnife.bind(this);
        // The listener is set before start, so it is in place for the whole splash.
        viewSplash.setDismissListener(()->{
            final UserSession userSession = AuthManager.getInstance().getUserSession();
            String token = userSession.getToken();
            if (TextUtils.isEmpty(token)) {
                showLoadingDialog();
                userSession.login(new StartUpLoginCallback(this));
            } else {
                Navigator.open(WebUrls.getIdiomGameUrl(),this);
                finish();
            }
        });
        viewSplash.start();
    }


}
