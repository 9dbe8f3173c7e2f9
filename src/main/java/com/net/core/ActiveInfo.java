/*
 * Plain holder whose only field, code, is read and written directly.
 */
package com.net.core;

/**
 * Activation answer; a non-empty code becomes the session token.
 */
public class ActiveInfo {

    public String code;
}
