/*
 * Small static helpers over an Android Context: a null, empty or blank test, application meta-data
 * lookup, the logic channel name, asset property and text reading, and a connectivity check.
 * Failing lookups are logged and return null rather than throwing.
 */
package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.elvovia.rh.sdk.u.LogUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class ElvoViaVCTools {

	public static boolean isNullOrEmpty(String str) {
		// TextUtils covers null and ""; the trim also treats whitespace-only text such as "  " as
		// empty.
		return TextUtils.isEmpty(str) || str.trim().length() == 0;
	}

	/**
	 * The application meta-data value of key as a string, or null.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				// String.valueOf turns non-string meta-data into text: an integer value 123 is
				// returned as "123".
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			// A missing package or any lookup error is logged, and null is returned.
			LogUtils.getInstance().e("getMetaData " + key + ": " + e.getMessage());
		}
		return null;
	}

	/**
	 * The logic channel is named by the application meta-data key prefix; "" when it is absent.
	 */
	public static String getLogicChannel(Context context, String prefix) {
		String channel = getMetaData(context, prefix);
		// Surrounding spaces are removed, so " 101 " becomes "101".
		return channel == null ? "" : channel.trim();
	}

	public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesPath) {
		return SCC_GameCofigUtil.getAssetPropConfig(context, assetsPropertiesPath);
	}

	/**
	 * The whole asset file as UTF-8 text, or null.
	 */
	public static String getAssetConfigs(Context context, String assetFile) {
		// try-with-resources closes the stream on both the success and the error path.
		try (InputStream in = context.getAssets().open(assetFile)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// The whole byte buffer is decoded at once, so a multi-byte UTF-8 character split
			// across two 4096-byte reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtils.getInstance().e("getAssetConfigs " + assetFile + ": " + e.getMessage());
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network, the method returns false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
