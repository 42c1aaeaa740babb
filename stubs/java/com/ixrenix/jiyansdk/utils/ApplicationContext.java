// Stand-in for the carrier one-click login SDK's utils.ApplicationContext: the application
// context the SDK resolves its resources and device state with (set by AuthHelper.initJiYanSDK).
package com.ixrenix.jiyansdk.utils;

import android.content.Context;

public class ApplicationContext {
    public static Context context;
}
