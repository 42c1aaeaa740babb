// Stand-in for the carrier (unicom) shield SDK: the decoder of its hidden strings. It decodes nothing: it hands back the bytes it is given.
package com.unicom.xiaowo.account.shield.f;

public class StringCodec {
    public static byte[] decode(String s) {
        return s.getBytes();
    }
}
