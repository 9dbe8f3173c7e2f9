/*
 * Passes varargs from native code back to the web page.
 */
package com.net.core;

/**
 * Sends a message back to the web page.
 */
public interface WebBridge {

    void notifyWeb(Object... args);
}
