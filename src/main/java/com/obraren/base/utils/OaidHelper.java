package com.obraren.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.net.core.IdentifierService;
import com.net.core.MsaIdStub;

/**
 * Reads the device's OAID from the system's identifier service (the MSA service). Devices
 * without it answer onError.
 */
public class OaidHelper {

    public interface Callback {
        void onOaidAvailable(@NonNull String oaid);

        void onError(int code);
    }

    /** No identifier service on this device. */
    public static final int ERROR_NO_SERVICE = 1;
    /** The service gave no OAID. */
    public static final int ERROR_NO_OAID = 2;

    private static final String ACTION = "com.bun.msa.action.bindto.service";
    private static final String SERVICE_PACKAGE = "com.mdid.msa";

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void requestOaid(final Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                String oaid = readOaid(service);
                context.unbindService(this);
                if (TextUtils.isEmpty(oaid)) {
                    callback.onError(ERROR_NO_OAID);
                } else {
                    callback.onOaidAvailable(oaid);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!bound) {
            handler.post(() -> callback.onError(ERROR_NO_SERVICE));
        }
    }

    private static String readOaid(IBinder service) {
        try {
            IdentifierService identifierService = MsaIdStub.asInterface(service);
            return identifierService == null ? null : identifierService.getIdentifier();
        } catch (Exception e) {
            return null;
        }
    }
}
