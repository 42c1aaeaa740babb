// Stand-in for the carrier (unicom) shield SDK: its log.
package com.unicom.xiaowo.account.shield.f;

import android.util.Log;

public class Log2 {
    public static void log(String msg) {
        Log.d("shield", msg);
    }
}
