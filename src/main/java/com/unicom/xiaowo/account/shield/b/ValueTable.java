/*
 * Exposes a shared empty byte array and a two-entry object table read by index.
 */
package com.unicom.xiaowo.account.shield.b;

public class ValueTable {
    public static final byte[] EMPTY = new byte[0];
    public static final Object[] OBJECTS = {ShieldKeys.VALUE,
            ShieldValues.VALUE};

    public static Object get(int i) {
        return OBJECTS[i];
    }

}
