/*
 * Event that carries a dsbridge completion handler, which MainActivity.getLaunchStatus answers.
 */
package com.net.core;

import wendu.dsbridge.CompletionHandler;

/**
 * A page asks whether the splash screen is gone; the answer goes to the handler.
 */
public class LaunchStatusEvent {

    public CompletionHandler completionHandler;

    public LaunchStatusEvent(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }
}
