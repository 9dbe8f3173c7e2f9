/*
 * Closes the startup screen after a login attempt. On either outcome it hides the loading dialog,
 * opens the URL from WebUrls.getIdiomGameUrl() through Navigator, and finishes the activity. On
 * failure it also shows the error text as a toast before finishing.
 */
package com.obraren.main;

import com.net.core.LoginListener;
import com.net.core.LoginToken;
import com.net.core.WebUrls;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.Navigator;

class StartUpLoginCallback implements LoginListener {

    final StartUpActivity activity;

    StartUpLoginCallback(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginToken loginToken) {
        activity.hideLoadingDialog();
        Navigator.open(WebUrls.getIdiomGameUrl(), activity);
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        activity.hideLoadingDialog();
        Navigator.open(WebUrls.getIdiomGameUrl(), activity);
        ToastUtils.show(activity, error);
        activity.finish();
    }
}
