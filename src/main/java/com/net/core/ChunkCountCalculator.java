/*
 * Declares a Binder interface that asks a possibly remote implementation for a chunk count, given
 * a total length in bytes. Stub is the receiving side: an implementation extends it, and
 * onTransact unpacks each call and forwards it to calculateChunkCount. Proxy is the calling side:
 * it packs the same call into a Parcel and sends it through the remote IBinder. Both sides must
 * agree on the descriptor string and on transaction code 1, with one long written in and one int
 * written back, in that order.
 */
package com.net.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ChunkCountCalculator — 分片数计算器（AIDL 接口）
 *
 * <p>通过 AIDL 通信，根据文件大小计算分片数。
 *
 * <p>AIDL 接口标识：<pre>"com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator"</pre>
 */
public interface ChunkCountCalculator extends IInterface {

    int calculateChunkCount(long totalLength) throws RemoteException;

    abstract class Stub extends Binder implements ChunkCountCalculator {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it, so callers in the same process skip the Parcel round trip.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
        }

        public static ChunkCountCalculator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                // A null binder yields null, and a local Stub is returned as is. Any other binder,
                // such as one from another process, is wrapped in a new Proxy.
                return (iInterface != null && iInterface instanceof ChunkCountCalculator) ? (ChunkCountCalculator) iInterface : new Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    out.writeString("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    return true;
                case 1:
                    // The call is rejected unless the Parcel starts with the descriptor the Proxy
                    // writes through writeInterfaceToken. Only after that check is the long read.
                    in.enforceInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    int chunkCount = this.calculateChunkCount(in.readLong());
                    out.writeNoException();
                    out.writeInt(chunkCount);
                    return true;
                default:
                    return super.onTransact(code, in, out, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ChunkCountCalculator {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int calculateChunkCount(long totalLength) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    data.writeLong(totalLength);
                    this.remote.transact(1, data, reply, 0);
                    // If the remote side reported an exception, it is rethrown here before the int
                    // is read. The finally block recycles both Parcels whether the call succeeds
                    // or fails.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

}
