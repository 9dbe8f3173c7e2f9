/*
 * Holds one public, mutable code string given to the constructor.
 */
package com.net.core;

/**
 * Result of a WeChat authorisation: the code WeChat handed back.
 */
public class AuthResult {

    public String code;

    public AuthResult(String code) {
        this.code = code;
    }
}
