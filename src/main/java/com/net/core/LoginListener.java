/*
 * Callback pair for the outcome of one login attempt.
 */
package com.net.core;

/**
 * Result of a login request: the token on success, the error text on failure.
 */
public interface LoginListener {

    void onSuccess(LoginToken loginToken);

    void onFailure(String message);
}
