// Stand-in for ByteDance's HumeSDK (channel attribution read from the installed APK): no channel
// block is written into the APK here, so the channel is empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private static final String VERSION = "1.0.0";

    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return VERSION;
    }
}
