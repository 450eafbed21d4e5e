// Stand-in for the Facebook SDK's access token: no sign-in service here, so there is never a token.
package com.facebook;

public class AccessToken {
    private String token;
    private String userId;
    private boolean expired;

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expired;
    }
}
