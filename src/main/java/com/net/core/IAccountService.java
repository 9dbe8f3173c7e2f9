/*
 * ARouter provider interface that exposes the current login token.
 */
package com.net.core;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Account provider (/account/provider/AccountServiceImp).
 */
public interface IAccountService extends IProvider {

    LoginToken getLoginToken();
}
