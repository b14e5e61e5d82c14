// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.internal;

import android.util.Log;

/** The SDK's log. */
public final class sv {
    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
