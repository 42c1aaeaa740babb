/*
 * Wraps android.util.Log and writes nothing unless SConsts.DEBUG is true; d, e and i use the tag
 * SCC, while e(tag, msg) lets the caller choose the tag.
 */
package com.velvaro.sys.sdk.utils;

import android.util.Log;

import com.velvaro.sys.sdk.SConsts;

public class SCCLogger {

    private static final String TAG = "SCC";
    private static final int TAG_LOG = 0xfffc;

    public static void d(String msg) {
        if (SConsts.DEBUG)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (SConsts.DEBUG)
            Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (SConsts.DEBUG)
            Log.e(tag, msg);
    }


    public static void i(String msg) {
        // Messages at info level get the Center--> prefix.
        if (SConsts.DEBUG)
            Log.i(TAG, "Center-->" + msg);
    }
}
