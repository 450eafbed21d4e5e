// Stand-in for the Facebook SDK's server names: no Facebook server here, so dialogs point at this machine.
package com.facebook.internal;

public class ServerProtocol {
    public static String getDialogAuthority() {
        return "localhost";
    }

    public static String getAPIVersion() {
        return "";
    }
}
