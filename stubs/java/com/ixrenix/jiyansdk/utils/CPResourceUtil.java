// Stand-in for the carrier one-click login SDK's utils.CPResourceUtil: resource ids looked up by
// name in the host app's package (used by ui.DefaultResID when defaultResFromRid is false).
package com.ixrenix.jiyansdk.utils;

import android.content.Context;

public class CPResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getAnim(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    private static int get(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
