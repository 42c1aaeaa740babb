// Stand-in for the carrier one-click login SDK's unicom.guess.crypto.Base64Encoder: standard
// Base64 on one line, through android.util.Base64.
package com.ixrenix.jiyansdk.unicom.guess.crypto;

import android.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
