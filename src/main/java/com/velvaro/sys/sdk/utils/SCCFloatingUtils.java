/*
 * Decides whether the app may show floating windows by asking AppOpsManager about an operation
 * code. checkOp calls the checkOp(int, int, String) method by reflection and treats only
 * MODE_ALLOWED as permission.
 */
package com.velvaro.sys.sdk.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

public class SCCFloatingUtils {

    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = Class.forName(manager.getClass().getName());
                java.lang.reflect.Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Any reflection or invocation failure lands in the catch, and the method returns
                // false.
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                SCCLogger.e( "0 invoke " + property);
                return AppOpsManager.MODE_ALLOWED == property;
            } catch (Exception e) {
                SCCLogger.e(e.getMessage());
            }
        } else {
            SCCLogger.e("Below API 19 cannot invoke!");
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        // From API 19 the answer comes from the app op; older versions instead test bit 27 of the
        // application flags.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? checkOp(context,
                OP_SYSTEM_ALERT_WINDOW) : (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
    }
}
