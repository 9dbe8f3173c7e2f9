/*
 * Binder client proxy that fetches an identifier string from a remote service in one synchronous
 * transaction.
 */
package com.net.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the identifier service binder: getIdentifier is one call to the remote side.
 */
public class MsaIdProxy implements IdentifierService {

    static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";
    /** The call code of getIdentifier. */
    static final int TRANSACTION_GET_IDENTIFIER = 3;

    private final IBinder remote;

    public MsaIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getIdentifier() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token must match the descriptor that the remote side checks.
            data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 make this a two-way call that blocks until the reply arrives.
            remote.transact(TRANSACTION_GET_IDENTIFIER, data, reply, 0);
            // readException rethrows an exception sent back by the remote side before the result
            // is read; both parcels are recycled in every case.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
