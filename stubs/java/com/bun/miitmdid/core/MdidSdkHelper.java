// Stand-in for the MSA OAID SDK's core.MdidSdkHelper: there is no vendor identifier service here,
// so the identifiers are derived from the device's ANDROID_ID (OAID: per device; VAID and AAID:
// per device and app) and reported to the listener before InitSdk returns. Without an ANDROID_ID
// the device counts as unsupported.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";

    /**
     * Returns 0 when the listener has been called, 1008612 (device not supported) when there is
     * no context.
     */
    public static int InitSdk(Context context, boolean isSdkLogOn, IIdentifierListener listener) {
        if (context == null) {
            return 1008612;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            if (isSdkLogOn) {
                Log.w(TAG, "ANDROID_ID unavailable", e);
            }
        }
        final boolean supported = !TextUtils.isEmpty(androidId);
        final String oaid = supported ? derive("oaid", androidId) : "";
        final String vaid = supported ? derive("vaid:" + context.getPackageName(), androidId) : "";
        final String aaid = supported ? derive("aaid:" + context.getPackageName(), androidId) : "";
        if (isSdkLogOn) {
            Log.d(TAG, "support: " + supported);
        }
        if (listener != null) {
            listener.OnSupport(supported, new IdSupplier() {
                @Override
                public String getOAID() {
                    return oaid;
                }

                @Override
                public String getVAID() {
                    return vaid;
                }

                @Override
                public String getAAID() {
                    return aaid;
                }
            });
        }
        return 0;
    }

    private static String derive(String kind, String androidId) {
        return UUID.nameUUIDFromBytes((kind + "|" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
