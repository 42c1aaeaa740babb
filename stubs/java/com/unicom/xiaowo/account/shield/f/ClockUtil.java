// Stand-in for the carrier (unicom) shield SDK: the device clock.
package com.unicom.xiaowo.account.shield.f;

import android.content.Context;

public class ClockUtil {
    public static long getLocalTime(Context context) {
        return System.currentTimeMillis();
    }
}
