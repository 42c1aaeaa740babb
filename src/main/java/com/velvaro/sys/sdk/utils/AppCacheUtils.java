package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value text cache kept in the app's private storage.
 */
public class AppCacheUtils {
    private static final String CACHE_NAME = "scc_app_cache";
    private SharedPreferences mSp;

    private AppCacheUtils(Context context) {
        mSp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static AppCacheUtils get(Context context) {
        return new AppCacheUtils(context);
    }

    /**
     * Null when the key was never put.
     */
    public String getString(String key) {
        return mSp.getString(key, null);
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
