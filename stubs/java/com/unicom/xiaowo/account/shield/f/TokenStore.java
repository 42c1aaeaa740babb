// Stand-in for the carrier (unicom) shield SDK: the token cache (SharedPreferences "shield_token"): a token is served from it until it expires.
package com.unicom.xiaowo.account.shield.f;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class TokenStore {
    private static String accessCode;
    private static String mobile;
    private static long expires;
    private static long localTime;
    private static String errorMessage;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("shield_token", Context.MODE_PRIVATE);
    }

    /** The cached token JSON {accessCode, mobile, expires, operatorType}, or null when none is fresh. */
    public static JSONObject getCachedToken(Context context) {
        try {
            JSONObject token = new JSONObject(sp(context).getString("token", ""));
            return token.optLong("expires") > System.currentTimeMillis() ? token : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops a cached token that has expired. */
    public static void refresh(Context context) {
        if (getCachedToken(context) == null) {
            sp(context).edit().remove("token").commit();
        }
    }

    public static void save(Context context, JSONObject token) {
        sp(context).edit().putString("token", token.toString()).commit();
    }

    public static void setAccessCode(String code) {
        accessCode = code;
    }

    public static void setMobile(String number) {
        mobile = number;
    }

    public static void setExpires(long time) {
        expires = time;
    }

    public static void setLocalTime(long time) {
        localTime = time;
    }

    public static void setErrorMessage(String msg) {
        errorMessage = msg;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }
}
