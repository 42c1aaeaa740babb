/*
 * Reads and writes string values in one private SharedPreferences file. Objects are stored as
 * Base64 text of their Java serialization, so a reader must decode with NO_WRAP and deserialize,
 * as ElvoViaVCPayVerify does. Every call opens the file through the given Context.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/**
 * The fusion SDK's key/value store (SharedPreferences file "elvovia_rh_sp").
 */
public class SCSharedPreferencess {

	private static final String NAME = "elvovia_rh_sp";

	private static SharedPreferences sp(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedPreferences(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void saveSharedPreferences(Context context, String key, String value) {
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		sp(context).edit().putString(key, value).commit();
	}

	/**
	 * Stores a Serializable object as Base64 of its serialized form; a failure only logs.
	 */
	public static void saveSharedPreferencesByObject(Context context, String key, Object object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// An object that isn't Serializable throws here, so nothing is written and any earlier
			// value under the key stays.
			oos.writeObject(object);
			oos.close();
			saveSharedPreferences(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			LogUtils.getInstance().e("save object failed: " + e.getMessage());
		}
	}
}
