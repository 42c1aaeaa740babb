/*
 * Gathers static helpers that the center SDK calls from many places, most of them thin wrappers
 * over Android services. Two groups keep state. One is a static list of open SDK activities. The
 * other is saved accounts: the name list is a JSON array, and each token sits under its own key in
 * the shared app cache. Privacy consent lives in a separate preferences file. For requests,
 * getPublicParams builds the common URL-encoded query, and getSignByParams parses such a query
 * back, decodes it and hands the map to getParamsSign, so a sign taken from a URL matches one
 * taken from the same raw values.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvovia.rh.sdk.u.EncryptUtils;
import com.velvaro.sys.sdk.BuildConfig;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.SConsts;

import org.json.JSONArray;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Helpers shared by the center SDK. Calls without a Context use ElvoViaCenterSDK.getContext(),
 * so they need initialize to have run.
 */
public class UtilTools {

    /**
     * SDK pages that are open; closeAllActivity finishes them.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Duplicates are kept, and the list holds strong references, so each added activity stays
     * reachable until removeActivity or closeAllActivity drops it.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes only the first matching entry; an activity that was never added is ignored.
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void closeAllActivity() {
        // Looping over a copy lets the loop run even if something removes entries while it is
        // going; clear then empties the list whatever finish did.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    // ---------- saved accounts: name list and one token per name ----------

    public static List<String> getUserNameList() {
        // A new mutable list on each call. A missing value, or text that is not a JSON array,
        // gives an empty list, and the parse error is only printed.
        List<String> list = new ArrayList<>();
        String json = AppCacheUtils.get(ElvoViaCenterSDK.getContext()).getString(SConsts.Cache.USERNAME_LIST);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    // optString turns non-string elements into their text form, so a stored
                    // ["a",1] reads as "a" and "1".
                    list.add(array.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Adds the name at the end of the list unless it is already there.
     */
    public static void updateUserNameList(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        List<String> list = getUserNameList();
        // contains uses equals, so names that differ only in case are both kept; a name already
        // present keeps its place and nothing is written.
        if (list.contains(userName)) {
            return;
        }
        list.add(userName);
        // The whole list is rewritten as one JSON array, for example ["ann","bob"] after adding
        // bob to ["ann"].
        AppCacheUtils.get(ElvoViaCenterSDK.getContext()).put(SConsts.Cache.USERNAME_LIST, new JSONArray(list).toString());
    }

    public static void saveUserToken(String userName, String token) {
        // Each name gets its own key built from the TOKEN_NAME format, so saving again for the
        // same name replaces its token.
        AppCacheUtils.get(ElvoViaCenterSDK.getContext()).put(String.format(SConsts.Cache.TOKEN_NAME, userName), token);
    }

    /**
     * "" when no token is saved for the name.
     */
    public static String getTokenByUserName(String userName) {
        String token = AppCacheUtils.get(ElvoViaCenterSDK.getContext()).getString(String.format(SConsts.Cache.TOKEN_NAME, userName));
        return token == null ? "" : token;
    }

    // ---------- privacy consent and small preference values ----------

    public static boolean getXieYiByUserYinSi() {
        // Reads a preferences file separate from the app cache; false until saveUserByYinSi has
        // stored a value.
        return ElvoViaCenterSDK.getContext().getSharedPreferences(SConsts.Cache.U_X_Y_SharedPreferences, Context.MODE_PRIVATE)
                .getBoolean(SConsts.Cache.U_X_Y_YinSiKey, false);
    }

    public static void saveUserByYinSi(boolean agree) {
        // apply writes to disk in the background, but the next read in this process sees the new
        // value at once.
        ElvoViaCenterSDK.getContext().getSharedPreferences(SConsts.Cache.U_X_Y_SharedPreferences, Context.MODE_PRIVATE)
                .edit().putBoolean(SConsts.Cache.U_X_Y_YinSiKey, agree).apply();
    }

    public static String get4Sp(Context context, String key) {
        return AppCacheUtils.get(context).getString(key);
    }

    public static void put2Sp(Context context, String key, String value) {
        AppCacheUtils.get(context).put(key, value);
    }

    // ---------- app and device ----------

    public static String getVersionName(Context context) {
        try {
            // A package-manager failure, such as an unknown package, prints the error and gives
            // ""; versionName itself can also be null when the build sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // On failure this returns 0, which callers cannot tell apart from a build whose code
            // really is 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "" without READ_PHONE_STATE or when the system refuses it.
     */
    public static String getIMEI(Context context) {
        try {
            if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMac(Context context) {
        try {
            // WIFI_SERVICE is taken from the application context rather than the given one; any
            // failure, including a missing Wi-Fi service, ends in the catch and gives "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The 16-character ANDROID_ID; when it is missing or the known shared value, 16 random hex
     * characters.
     */
    public static String getUDID(Context context) {
        String id = null;
        try {
            // A failing lookup leaves id null, which the check below replaces.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isEmpty runs first, so id is never null when its length is read, and values outside 8 to
        // 16 characters are replaced too. Nothing stores the random fallback, so every call that
        // reaches it returns a different id: two calls give two unrelated 16-character lowercase
        // hex strings.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id) || id.length() < 8 || id.length() > 16) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return id;
    }

    /**
     * The channel id text from developer_configs_elvovia.properties (key ELVOVIA_Channel), or "".
     */
    public static String getFromAssetsCid(Context context) {
        // null becomes "", and trim drops surrounding spaces, so " 1001 " gives "1001".
        String cid = SCC_GameCofigUtil.get_ELVOVIA_Channel(context);
        return cid == null ? "" : cid.trim();
    }

    /**
     * The manifest meta-data ELVOVIA_Channel as a number, 0 when absent.
     */
    public static int getChannelIdFromManifest(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric android:value arrives as an Integer and a text value as a String;
            // String.valueOf handles both.
            if (ai.metaData != null && ai.metaData.get("ELVOVIA_Channel") != null) {
                // Text that is not a whole number, such as "10.5" or "abc", throws
                // NumberFormatException, which the catch turns into 0.
                return Integer.parseInt(String.valueOf(ai.metaData.get("ELVOVIA_Channel")).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean existSDCard() {
        // Only the fully mounted state counts; read-only or removed storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts a permission held by this process, not only one
        // held by an IPC caller.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area the app can use, which can leave out system bars, so the
        // result may be smaller than the physical display.
        wm.getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * scale + 0.5f);
    }

    // ---------- time, text, ui ----------

    /**
     * Hours from one time in ms to another, for example 36 h gives 36.0.
     */
    public static Double differHour(Long from, Long to) {
        // Both Long arguments are unboxed, so a null throws NullPointerException. Dividing in
        // double keeps fractions, so 5,400,000 ms gives 1.5, and a to that lies before from gives
        // a negative result.
        return (to - from) / (1000d * 60 * 60);
    }

    /**
     * len random letters and digits.
     */
    public static String genRandomNum(int len) {
        // 36 lowercase letters and digits; a len of 0 or below returns "".
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void copy(Context context, String text, String label) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
        // The toast shows the label followed by "copied"; like any Toast it needs a thread with a
        // Looper.
        Toast.makeText(context, label + "已复制", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(ElvoViaCenterSDK.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // ---------- request signing ----------

    /**
     * md5 of the params sorted by key and joined as k1=v1&k2=v2 (the sign field itself left out).
     */
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in String order, which puts uppercase before lowercase
        // and throws on a null key. For example, {b=2, sign=x, a=1} builds a=1&b=2. Values are
        // joined as given, without URL-encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // A null value contributes its key with an empty value, as in k=.
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return EncryptUtils.md5(sb.toString());
    }

    /**
     * The sign of the query part of url (values decoded), worked out as getParamsSign does.
     */
    public static String getSignByParams(String url) {
        Map<String, String> params = new TreeMap<>();
        // The query is everything after the first '?'; without a '?', the whole text is parsed as
        // one query. A '#' fragment is not cut off.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int i = pair.indexOf('=');
            // i > 0 needs a key before '='. A pair such as flag or =v has no split point, so the
            // whole pair becomes a key with value "".
            if (i > 0) {
                String value = pair.substring(i + 1);
                try {
                    // The decoder turns '+' into a space and %xx into characters; a malformed
                    // escape throws, and the raw text is kept. Keys are not decoded, and a
                    // repeated key keeps its last value. For example, b=2&a=x%20y&flag gives a=x
                    // y, b=2 and flag="", signed as a=x y&b=2&flag=.
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put(pair.substring(0, i), value);
            } else {
                params.put(pair, "");
            }
        }
        return getParamsSign(params);
    }

    /**
     * The common request fields as a query text ending in "&", ready for "sign=" after it.
     */
    public static String getPublicParams() {
        // TreeMap orders keys case-sensitively, so the text always starts appVersion, channel,
        // channelId, cid and ends token, udid, uid, userId.
        Map<String, String> params = new TreeMap<>();
        // The same channel id text fills three keys.
        params.put("channel", ElvoViaCenterSDK.getChannelId() + "");
        params.put("channelId", ElvoViaCenterSDK.getChannelId() + "");
        params.put("cid", ElvoViaCenterSDK.getChannelId() + "");
        params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
        params.put("udid", ElvoViaCenterSDK.getUDID());
        params.put("sdkVersion", BuildConfig.versionName);
        params.put("appVersion", ElvoViaCenterSDK.getAppVersion());
        params.put("os", "Android:" + Build.VERSION.RELEASE);
        // Brand and model are joined with no separator.
        params.put("model", Build.BRAND + Build.MODEL);
        params.put("userId", ElvoViaCenterSDK.getUserID() + "");
        params.put("uid", SConsts.CUR_UID);
        params.put("token", SConsts.CUR_TOKEN);
        params.put("platformType", "0");
        params.put("platformId", "4");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value becomes an empty value rather than the text null.
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // Only values are encoded, with spaces becoming '+' and ':' becoming %3A, so a
                // value a:b is sent as a%3Ab; keys go in as written.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append(entry.getKey()).append("=").append(value).append("&");
        }
        return sb.toString();
    }
}
