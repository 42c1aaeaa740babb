// Stand-in for the carrier (unicom) shield SDK: its value table, hidden in the real SDK; left empty here.
package com.unicom.xiaowo.account.shield.b;

public class ShieldValues {
    public static final byte[] VALUE = new byte[0];
}
