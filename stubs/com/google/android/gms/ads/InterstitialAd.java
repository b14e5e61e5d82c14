// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads on the main looper after loadAd returns: with a connected network the listener's onAdLoaded()
 * hears of it; without one nothing loads. Showing it does nothing.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                loaded = network != null && network.isConnected();
                if (loaded && listener != null) listener.onAdLoaded();
            }
        });
    }

    public void show() {
    }
}
