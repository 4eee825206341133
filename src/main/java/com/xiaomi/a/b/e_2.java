/*
 * Task identified by "100888" that, on run, passes a new f_2 to b_2.c(owner) only when
 * b_2.a(owner) is above zero.
 */
package com.xiaomi.a.b;

import com.xiaomi.push.k;

public final class e_2 extends k.a_2 {
    public final b_2 a;

    public e_2(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final String a() {
        return "100888";
    }

    @Override
    public final void run() {
        if (b_2.a(this.a) > 0) {
            b_2.c(this.a).execute(new f_2(this));
        }
    }
}
