/*
 * Binder interface whose single method returns an identifier string and fails with RemoteException
 * when the remote call fails.
 */
package com.net.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {
    String getIdentifier() throws RemoteException;
}
