// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.internal;

import android.os.RemoteException;

/** A video controller: it keeps the callbacks it is given. */
public class beb {
    private bex callbacks;

    public void a(bex callbacks) throws RemoteException {
        this.callbacks = callbacks;
    }
}
