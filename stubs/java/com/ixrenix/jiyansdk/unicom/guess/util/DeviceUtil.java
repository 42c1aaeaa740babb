// Stand-in for the carrier one-click login SDK's unicom.guess.util.DeviceUtil: the app's signing
// certificate digest (from the package manager), a device fingerprint from Build fields, the
// request key wrapping and the request signature.
package com.ixrenix.jiyansdk.unicom.guess.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.MessageDigest;

public class DeviceUtil {

    /**
     * MD5 of the first signing certificate of the package, lower-case hex; "" when there is none.
     */
    public static String getPackageSign(Context context, String pkgName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFingerprint(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BRAND).append('|')
                .append(Build.MANUFACTURER).append('|')
                .append(Build.MODEL).append('|')
                .append(Build.DEVICE).append('|')
                .append(Build.PRODUCT).append('|')
                .append(Build.HARDWARE).append('|')
                .append(Build.VERSION.RELEASE).append('|')
                .append(Build.VERSION.SDK_INT).append('|')
                .append(Build.FINGERPRINT);
        return sb.toString();
    }

    /**
     * The carrier wraps the AES key with its public key, which does not exist here: the key is
     * sent Base64-encoded, URL-encoded as the caller expects.
     */
    public static String encryptKey(String aesKey) {
        try {
            String b64 = Base64.encodeToString(aesKey.getBytes("UTF-8"), Base64.NO_WRAP);
            return URLEncoder.encode(b64, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SHA-256 of the UTF-8 text, lower-case hex.
     */
    public static String sign(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
