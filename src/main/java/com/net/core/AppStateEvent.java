/*
 * TypedEvent whose code is FOREGROUND (1) or BACKGROUND (2); the constructor takes any int without
 * checking it.
 */
package com.net.core;

/**
 * 应用前后台切换事件：{@link #FOREGROUND} 进入前台，{@link #BACKGROUND} 进入后台
 */
public class AppStateEvent extends TypedEvent<Object> {

    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    public AppStateEvent(int what) {
        super(what);
    }
}
