/*
 * Lazily created singleton that reports the screen size in pixels from an activity's default
 * display. Each getInstance call replaces the shared static activity, so the metrics come from the
 * activity passed most recently. getInstance must run before any getter.
 */
package com.elvovia.rh.sdk.u;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PhoneWindowManagerUtils {
    private static Activity context;
    private static PhoneWindowManagerUtils phoneWindowManagerUtils;
    private DisplayMetrics dm;
    private PhoneWindowManagerUtils(Activity activity) {
        context= activity;
    }
    public static PhoneWindowManagerUtils getInstance(Activity activity){
        context=activity;
        if (phoneWindowManagerUtils==null){
            phoneWindowManagerUtils=new PhoneWindowManagerUtils(activity);
        }
        return phoneWindowManagerUtils;
    }

    public DisplayMetrics getWindow(){
        if (dm==null){
             dm=new DisplayMetrics();
        }
        // The metrics are re-read into the one reused DisplayMetrics on every call, so a returned
        // object changes on later calls.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     *
     * @return  手机高
     */
    public int getWindowHeight(){
        return    getWindow().heightPixels;
    }
    /**
     *
     * @return  手机宽
     */
    public int getWindowWidth(){
        return    getWindow().widthPixels;
    }
}
