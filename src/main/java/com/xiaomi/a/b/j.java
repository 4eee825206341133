package com.xiaomi.a.b;

import com.xiaomi.push.ao;

/**
 * Runnable wrapper that calls run on the ao given at construction, on whichever thread runs it.
 */
public final class j implements Runnable {
    public final b_2 b;
    public final ao a;

    public j(b_2 owner, ao task) {
        this.b = owner;
        this.a = task;
    }

    @Override
    public final void run() {
        this.a.run();
    }
}
