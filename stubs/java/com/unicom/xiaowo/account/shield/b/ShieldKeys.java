// Stand-in for the carrier (unicom) shield SDK: its key table, hidden in the real SDK; left empty here.
package com.unicom.xiaowo.account.shield.b;

public class ShieldKeys {
    public static final byte[] VALUE = new byte[0];
}
