package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.formats.j;
import com.google.android.gms.internal.bso;

@bso
public final class d {
    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d_3;
    private final j e;

    /**
     * d() returns the value given to the builder's b(int), and e() returns the j options.
     */
    private d(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d_3 = builder.e;
        this.e = builder.d;
    }

    public final boolean a() {
        return this.a;
    }

    public final int b() {
        return this.b;
    }

    public final boolean c() {
        return this.c;
    }

    public final int d() {
        return this.d_3;
    }

    public final j e() {
        return this.e;
    }

    /**
     * Defaults: both flags false, a(int) value -1, b(int) value 1, options null. Setters return
     * the builder for chaining. a() can be called more than once.
     */
    public static final class a_2 {
        private boolean a = false;
        private int b = -1;
        private boolean c = false;
        private int e = 1;
        private j d;

        public final a_2 a(int value) {
            this.b = value;
            return this;
        }

        public final a_2 a(j options) {
            this.d = options;
            return this;
        }

        public final a_2 a(boolean value) {
            this.a = value;
            return this;
        }

        public final d a() {
            return new d(this);
        }

        public final a_2 b(int value) {
            this.e = value;
            return this;
        }

        public final a_2 b(boolean value) {
            this.c = value;
            return this;
        }
    }
}
