// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /** The interstitial is shown. */
    void d(Ad ad);

    /** The interstitial is closed. */
    void e(Ad ad);
}
