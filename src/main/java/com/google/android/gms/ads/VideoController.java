/*
 * Holds a beb controller and a VideoLifecycleCallbacks object under one lock and keeps them linked
 * whichever is set first. Setting callbacks passes them, wrapped in a bex, to a controller already
 * present. Setting a controller passes on any callbacks stored earlier.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.beb;
import com.google.android.gms.internal.bex;
import com.google.android.gms.internal.bso;
import com.google.android.gms.internal.sv;

@bso
public final class VideoController {
    private beb controller;
    private VideoLifecycleCallbacks callbacks;
    private final Object lock = new Object();

    public final beb a() {
        synchronized (this.lock) {
            return this.controller;
        }
    }

    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.lock) {
            this.callbacks = callbacks;
            if (this.controller != null) {
                try {
                    // A RemoteException is handed to sv.b and not rethrown; the callbacks stay
                    // stored either way.
                    this.controller.a(new bex(callbacks));
                } catch (RemoteException e) {
                    sv.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }

        }
    }

    public final void a(beb controller) {
        synchronized (this.lock) {
            this.controller = controller;
            if (this.callbacks != null) {
                // This calls back into the locked setter; Java monitors are reentrant, so the same
                // thread takes the lock again without blocking.
                this.setVideoLifecycleCallbacks(this.callbacks);
            }

        }
    }

    public static class VideoLifecycleCallbacks {
        public void a() {
        }

        public void a(boolean value) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }
}
