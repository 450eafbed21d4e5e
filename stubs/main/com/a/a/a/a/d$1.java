// Stand-in for the billing helper's service connection: the billing service never supports billing
// here, so setup always finishes with a failure.
package com.a.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class d$1 implements ServiceConnection {
    private final d helper;
    private final d.d_2 listener;

    public d$1(d helper, d.d_2 listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        helper.i = service;
        listener.a(helper.unavailable());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.i = null;
    }
}
