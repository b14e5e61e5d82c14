// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.common.internal;

/** Argument checks. */
public final class Preconditions {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
