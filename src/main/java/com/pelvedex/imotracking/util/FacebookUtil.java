/*
 * Helpers over the Facebook SDK's current access token: building the web URL of the app-request
 * dialog, and reading login state and the user id. Each method reads
 * AccessToken.getCurrentAccessToken() afresh, so results follow whatever login the SDK holds at
 * the moment of the call.
 */
package com.pelvedex.imotracking.util;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.ServerProtocol;
import com.facebook.internal.Utility;

import java.util.List;
import java.util.Locale;

public class FacebookUtil {
    private static final String DISPLAY_TOUCH = "touch";
    static final String REDIRECT_URI = "fbconnect://success";
    static final String CANCEL_URI = "fbconnect://cancel";

    /**
     * Returns null when no token exists. Otherwise it assembles query parameters: recipients are
     * comma-joined into "to", and an empty message or title is left out. The URL is built on the
     * SDK's dialog authority with the path of the SDK API version followed by /dialog/apprequests.
     */
    public static String buildAppRequestUrl(String title, String message, List<String> recipients) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return null;
        }

        Bundle webParams = new Bundle();
        Utility.putCommaSeparatedStringList(webParams, "to", recipients);
        Utility.putNonEmptyString(webParams, "message", message);
        Utility.putNonEmptyString(webParams, "title", title);
        // Identifies the caller as the Android SDK of the version currently linked, for example
        // "android-" followed by that version string.
        webParams.putString("sdk", String.format(Locale.ROOT, "android-%s", FacebookSdk.getSdkVersion()));
        webParams.putString("app_id", FacebookSdk.getApplicationId());
        webParams.putString("access_token", accessToken.getToken());
        webParams.putString("redirect_uri", REDIRECT_URI);
        webParams.putString("display", DISPLAY_TOUCH);
        return Utility.buildUri(ServerProtocol.getDialogAuthority(), ServerProtocol.getAPIVersion() + "/dialog/apprequests", webParams).toString();
    }


    public static String getFacebookId() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null ? accessToken.getUserId() : null;
    }

    //return true if a facebook access token exists and is not expired
    public static boolean isLoggedIn() {
        // The token is fetched twice; a token that exists but has expired counts as logged out.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * True only for a token that exists but has expired; with no token at all, both this and
     * isLoggedIn return false.
     */
    public static boolean isLoggedInExpired() {
        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().isExpired();
    }
}
