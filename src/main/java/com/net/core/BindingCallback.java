/*
 * Service connection that turns the bound binder into an MsaIdStub interface, stores it on the
 * shared ServiceBridge and counts down its latch so a thread waiting for the connection can go on.
 */
package com.net.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BindingCallback implements ServiceConnection {

    private ServiceBridge service;

    BindingCallback(ServiceBridge service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.service.remote = MsaIdStub.asInterface(binder);
            if (this.service.latch != null) {
                this.service.latch.countDown();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Clearing remote leaves callers with null once the service disconnects.
        this.service.remote = null;
    }

}
