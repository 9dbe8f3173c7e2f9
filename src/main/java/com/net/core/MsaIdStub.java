package com.net.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class MsaIdStub extends Binder implements IdentifierService {



    /**
     * Binder pattern: a null binder yields null. A local IdentifierService is returned directly, and
     * any other binder is wrapped in MsaIdProxy.
     */
    public static IdentifierService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The descriptor string must match the one the service registers, or every call goes
        // through the proxy.
        IInterface iInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
        if (iInterface != null && iInterface instanceof IdentifierService) {
            return (IdentifierService) iInterface;
        } else {
            return new MsaIdProxy(binder);
        }
    }

}
