/*
 * Account change event; its type is TYPE_LOGIN or TYPE_REFRESH and is fixed at construction.
 */
package com.net.core;

/**
 * Posted when the account changes: 3 after a login, 4 after activation replaced the token.
 */
public class LoginEvent {

    public static final int TYPE_LOGIN = 3;
    public static final int TYPE_REFRESH = 4;

    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
