/*
 * Fetches the OAID on a new background thread and always delivers the answer on the main thread.
 */
package com.obraren.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.net.core.ServiceBridge;

/**
 * Reads the device's OAID from the system's identifier service (the MSA service). Devices
 * without it answer onError.
 */
public class OaidHelper {

    public interface Callback {
        void onOaidAvailable(@NonNull String oaid);

        void onError(int code);
    }

    /** No identifier service, no answer in time, or no OAID in it. */
    public static final int ERROR_NO_OAID = 2;
    /** How long the identifier service may take to connect and answer. */
    private static final long TIMEOUT_MILLIS = 3000;

    private static final String ACTION = "com.bun.msa.action.bindto.service";
    private static final String SERVICE_PACKAGE = "com.mdid.msa";

    private final Callback callback;
    /**
     * Main-looper handler, so callbacks run on the UI thread whatever thread called requestOaid.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void requestOaid(final Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // The bridge waits for the binding, which connects on the main thread, so it runs apart.
        new Thread(() -> {
            // Blocks this worker thread for up to TIMEOUT_MILLIS; each requestOaid call starts its
            // own thread.
            String oaid = new ServiceBridge().fetchIdentifier(context, intent, TIMEOUT_MILLIS);
            // The result goes back to the main thread before the callback is chosen.
            handler.post(() -> {
                // Null and empty results both count as no OAID.
                if (TextUtils.isEmpty(oaid)) {
                    callback.onError(ERROR_NO_OAID);
                } else {
                    callback.onOaidAvailable(oaid);
                }
            });
        }).start();
    }
}
