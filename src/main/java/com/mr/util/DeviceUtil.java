/*
 * Reads device identifiers from Android system services: the secure-settings ANDROID_ID, returned
 * raw or lowercased with a random fallback, and the Wi-Fi connection's reported MAC address. The
 * methods are independent and share no state.
 */
package com.mr.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    public static String getAndroidId(Context context) {
        // Stays "unknown" only if the settings lookup throws; a null result from the lookup is
        // returned as null.
        String ANDROID_ID = "unknown";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
                ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

    public static String getDeviceId(Context context) {
        // With a null context the result is a fresh random value on every call, so repeated calls
        // never match; a null setting skips lowercasing and comes back as null.
        String ANDROID_ID = "nocoid" + UUID.randomUUID();
        if(context != null){
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = ANDROID_ID.toLowerCase();
        }
        return ANDROID_ID;
    }

    private static String getLocalMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

}
