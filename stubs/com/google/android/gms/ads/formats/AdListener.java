// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.ads.formats;

public abstract class AdListener {
    /** The ad has loaded. */
    public void b() {
    }
}
