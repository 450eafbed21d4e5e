// Stand-in for the in-app billing library's purchase screen: no store here, so a purchase is never
// made and nothing is granted.
package com.delaroystudios.inappbilling;

import android.util.Log;

public class InAppBillingActivityBuy {
    public static void buyClick(String sku) {
        Log.i("InAppBillingActivityBuy", "purchase of " + sku + " not available");
    }
}
