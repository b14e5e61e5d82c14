// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.internal;

import com.google.android.gms.ads.VideoController;

/** Carries video lifecycle callbacks to a controller. */
public final class bex {
    private final VideoController.VideoLifecycleCallbacks callbacks;

    public bex(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
