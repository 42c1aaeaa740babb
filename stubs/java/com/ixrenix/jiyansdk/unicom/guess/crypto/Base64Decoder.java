// Stand-in for the carrier one-click login SDK's unicom.guess.crypto.Base64Decoder: standard
// Base64 through android.util.Base64; white space (AesCipher puts a space after every 15 groups)
// is dropped first.
package com.ixrenix.jiyansdk.unicom.guess.crypto;

import android.util.Base64;

public class Base64Decoder {

    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.decode(data.replaceAll("\\s", ""), Base64.DEFAULT);
    }
}
