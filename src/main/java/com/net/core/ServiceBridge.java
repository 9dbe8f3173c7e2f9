/*
 * Fetches an identifier synchronously from a bound service. fetchIdentifier binds, then blocks on
 * a one-shot latch until BindingCallback stores remote and counts down; it reads the id and always
 * unbinds. The remote and latch fields are how the callback hands its result to the waiting
 * thread. Android delivers connection callbacks on the main thread, so waiting on the main thread
 * would block them until the timeout.
 */
package com.net.core;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds the identifier (OAID) service and reads the id: BindingCallback sets remote and counts
 * down the latch once the service is connected. Call it off the main thread.
 */
public class ServiceBridge {

    volatile IdentifierService remote;
    CountDownLatch latch;

    /** The id, or null when the service is not there, does not answer in time or fails. */
    public String fetchIdentifier(Context context, Intent serviceIntent, long timeoutMillis) {
        latch = new CountDownLatch(1);
        BindingCallback connection = new BindingCallback(this);
        try {
            if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            // A timeout and a connection that left remote null both end in null.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS) || remote == null) {
                return null;
            }
            return remote.getIdentifier();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Runs on every exit, including the early returns, so no path leaves the
                // connection bound.
                context.unbindService(connection);
            } catch (Exception ignored) {
                // never bound
            }
        }
    }
}
