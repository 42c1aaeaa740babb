// Stand-in for the carrier (unicom) shield SDK: its error report (logged here; the carrier's report service is outside).
package com.unicom.xiaowo.account.shield.f;

import android.util.Log;

public class ErrorReporter {
    public static void report(String code, String msg) {
        Log.w("shield", "error " + code + ": " + msg);
    }
}
