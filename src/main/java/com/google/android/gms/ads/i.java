package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.ae;
import com.google.android.gms.internal.beb;
import com.google.android.gms.internal.bex;
import com.google.android.gms.internal.bso;
import com.google.android.gms.internal.sv;

/**
 * Holds one video controller and one callback set under a single lock; whichever is set second
 * causes the callbacks to be forwarded to the controller.
 */
@bso
public final class i {
    private beb b;
    private a_2 c;
    private final Object a = new Object();

    public final beb a() {
        synchronized (this.a) {
            return this.b;
        }
    }

    public final void a(a_2 callbacks) {
        ae.a(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.a) {
            this.c = callbacks;
            if (this.b != null) {
                try {
                    this.b.a(new bex(callbacks));
                } catch (RemoteException e) {
                    sv.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }

        }
    }

    public final void a(beb controller) {
        synchronized (this.a) {
            this.b = controller;
            // The nested call takes the same lock again, which Java allows.
            if (this.c != null) {
                this.a(this.c);
            }

        }
    }

    public static class a_2 {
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
