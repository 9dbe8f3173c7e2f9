package com.net.core;

import com.obraren.sceneadsdk.signInDialog.data.SignInShowAdBean;

public class SignInShowAdResult extends TypedEvent<SignInShowAdBean> {

    /**
     * Type codes passed to the TypedEvent constructor: 0 normal, 1 show ad, 2 reward.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_SHOW_AD = 1;

    public static final int TYPE_REWARD = 2;

    public SignInShowAdResult(int type) {
        super(type);
    }

    public SignInShowAdResult(int type, SignInShowAdBean signInShowAdBean) {
        super(type, signInShowAdBean);
    }


}
