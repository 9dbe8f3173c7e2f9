/*
 * Mutable holder of an access token and a user id.
 */
package com.net.core;

/**
 * Token handed out by the login request.
 */
public class LoginToken {

    public String accessToken;

    public String userId;
}
