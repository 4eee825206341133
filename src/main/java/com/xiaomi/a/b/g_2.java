package com.xiaomi.a.b;

import com.xiaomi.push.k;

/**
 * Task identified by "100889" that, on run, passes a new h_2 to b_2.c(owner) only when
 * b_2.d(owner) is above zero.
 */
public final class g_2 extends k.a_2 {
    public final b_2 a;

    public g_2(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final String a() {
        return "100889";
    }

    @Override
    public final void run() {
        if (b_2.d(this.a) > 0) {
            b_2.c(this.a).execute(new h_2(this));
        }
    }
}
