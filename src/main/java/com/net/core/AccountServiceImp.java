/*
 * ARouter provider for IAccountService that hands out the login token from AuthManager's user
 * session; init does nothing.
 */
package com.net.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/account/provider/AccountServiceImp")
public class AccountServiceImp implements IAccountService {

    @Override
    public void init(Context context) {
    }

    @Override
    public LoginToken getLoginToken() {
        return AuthManager.getInstance().getUserSession().getLoginToken();
    }
}
