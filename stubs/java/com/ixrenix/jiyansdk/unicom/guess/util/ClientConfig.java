// Stand-in for the carrier one-click login SDK's unicom.guess.util.ClientConfig: the carrier app
// credentials and the request's AES key. No carrier credentials exist here, so the id and the
// secret are empty; the AES key is kept in memory for the reply of the request it was made for.
package com.ixrenix.jiyansdk.unicom.guess.util;

public class ClientConfig {
    private static String clientId = "";
    private static String clientSecret = "";
    private static volatile String aesKey = "";

    public static String getClientId() {
        return clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static void saveKey(String key) {
        aesKey = key == null ? "" : key;
    }
}
