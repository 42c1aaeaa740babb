/*
 * Thin helpers: a request sign that matches the center SDK's, and a permission check.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

public class UtilTools {

	/**
	 * The same sign as the center SDK's requests.
	 */
	public static String getParamsSign(Map<String, String> params) {
		return com.velvaro.sys.sdk.utils.UtilTools.getParamsSign(params);
	}

	public static boolean checkPermission(Context context, String permission) {
		// Context.checkSelfPermission exists from API level 23 on.
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
