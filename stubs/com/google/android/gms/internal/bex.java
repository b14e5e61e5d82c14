// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.internal;

import com.google.android.gms.ads.i;

/** Carries video lifecycle callbacks to a controller. */
public final class bex {
    private final i.a_2 callbacks;

    public bex(i.a_2 callbacks) {
        this.callbacks = callbacks;
    }
}
