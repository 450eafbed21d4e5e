// Stand-in for the billing helper's result (response code and message); 0 is success.
package com.a.a.a.a;

public class e {
    final int code;
    final String message;

    public e(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean a() {
        return code == 0;
    }

    public boolean b() {
        return !a();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (" + code + ")";
    }
}
