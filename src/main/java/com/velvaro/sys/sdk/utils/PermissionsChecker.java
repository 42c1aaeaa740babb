/*
 * Reports whether any of a set of runtime permissions is currently denied to the app.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import android.support.v4.content.ContextCompat;

//检查权限类
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping the application context means the checker never holds an Activity alive.
        mContext = context.getApplicationContext();
    }

    //判断某一权限是否拒绝
    //true:缺少该权限,false:已授予
    private boolean lacksPermission(String permission) {
        // Below API 23 permissions are granted at install, so nothing is reported missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(mContext, permission) ==
                    PackageManager.PERMISSION_DENIED;
        } else {
            return false;
        }
    }

    //判断某一些权限是否被拒绝
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty argument list yields false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
