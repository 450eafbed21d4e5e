// Stand-in for the Facebook SDK's settings: no app is registered here.
package com.facebook;

public class FacebookSdk {
    public static String getSdkVersion() {
        return "";
    }

    public static String getApplicationId() {
        return "";
    }
}
