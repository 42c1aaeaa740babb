/*
 * Reports whether the context's current resource configuration is portrait; landscape or undefined
 * orientation gives false.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ApkUtils {

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
