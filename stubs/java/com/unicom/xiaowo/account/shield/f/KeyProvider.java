// Stand-in for the carrier (unicom) shield SDK: the session key, random once per process.
package com.unicom.xiaowo.account.shield.f;

import java.security.SecureRandom;

public class KeyProvider {
    private static byte[] key;

    public static synchronized byte[] getKey() {
        if (key == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
        }
        return key.clone();
    }
}
