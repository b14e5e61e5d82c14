// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

import android.content.Context;

/** Loads by the rule of NativeAd; showing it only tells the listener. */
public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        NativeAd.load(context, this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Whether the ad has loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the ad. */
    public void c() {
        if (loaded && listener != null) listener.d(this);
    }
}
