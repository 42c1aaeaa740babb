/*
 * Centers the calling Activity's window and sizes it from the screen dimensions, with different
 * ratios for landscape and portrait.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SCCUIUtils {
    //设置dialog的宽高等
    public static void setWindowSize(Activity context) {
        Window window = context.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Integer division happens before the multiply: a width of 1920 gives 1920/6 = 320,
            // times 3 = 960, and a height of 1080 gives 360, times 2.6 = 936.
            params.width = context.getResources().getDisplayMetrics().widthPixels / 6 * 3;
            params.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 3 * 2.6);
        } else {
            // In portrait, a width of 1080 gives 360 times 2.5 = 900 and a height of 1920 gives
            // 640 times 1.5 = 960, so the window fills about five sixths of the width and half of
            // the height.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
            params.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 3 * 1.5);
        }
        window.setAttributes(params);
    }

}
