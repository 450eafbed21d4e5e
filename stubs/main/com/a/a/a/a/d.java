// Stand-in for the in-app billing helper (store billing service v3), which is not served: there is no
// store here, so setup, queries, purchases and consumption all answer a failure and nothing is granted.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

public class d {
    static final int BILLING_UNAVAILABLE = 3;

    public boolean a;
    public boolean c;
    public boolean d_3;
    public Context h_2;
    public ServiceConnection j;
    public Object i;
    public c_2 n;

    public interface c_2 {
        void a(com.a.a.a.a.e result, g purchase);
    }

    public interface a_2 {
        void a(g purchase, com.a.a.a.a.e result);
    }

    public interface e {
        void a(com.a.a.a.a.e result, f inventory);
    }

    public interface d_2 {
        void a(com.a.a.a.a.e result);
    }

    /**
     * The key is dropped, whereas the library helper keeps it to verify purchase signatures.
     */
    public d(Context context, String base64PublicKey) {
        h_2 = context.getApplicationContext();
    }

    public void a() {
        if (d_3) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }

    public void a(String operation) {
        if (!c) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void b(String operation) {
        c("Starting async operation: " + operation);
    }

    public void b() {
        c("Ending async operation");
    }

    public void c(String message) {
        if (a) {
            Log.d("IabHelper", message);
        }
    }

    public void a(g purchase, a_2 listener) {
        listener.a(purchase, unavailable());
    }

    /**
     * Reports failure at once and skips the setup and disposal checks that the library helper runs
     * first.
     */
    public void a(Activity activity, String sku, c_2 listener, String payload) {
        n = listener;
        listener.a(unavailable(), null);
    }

    com.a.a.a.a.e unavailable() {
        return new com.a.a.a.a.e(BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }
}
