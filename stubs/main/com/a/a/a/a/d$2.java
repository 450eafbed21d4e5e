// Stand-in for the billing helper's inventory query: nothing is owned when there is no store, so the
// query answers a failure with an empty inventory.
package com.a.a.a.a;

import android.os.Handler;

public class d$2 implements Runnable {
    private final d helper;
    private final d.e listener;
    private final Handler handler;

    public d$2(d helper, d.e listener, Handler handler) {
        this.helper = helper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        final e result = helper.unavailable();
        final f inventory = new f();
        helper.b();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, inventory);
            }
        });
    }
}
