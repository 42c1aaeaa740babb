// Stand-in for the carrier one-click login SDK's GlobalAuthInfo: the auth code that goes with a
// China Telecom (CTCC) token, made together with the token by the last one-click login.
package com.ixrenix.jiyansdk;

public class GlobalAuthInfo {
    private static volatile String authCode = "";

    public static String getAuthCode() {
        return authCode;
    }

    static void setAuthCode(String code) {
        authCode = code == null ? "" : code;
    }
}
