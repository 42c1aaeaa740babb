/*
 * Verifies a login result with the authentication server and turns the reply into an
 * ElvoViaLoginBean. It also posts a separately signed key-value request to the same server. auths
 * collects device identifiers and session values from ElvoViaVSDK, signs app ID, channel and the
 * raw result together with the app key using MD5, POSTs them to the auth URL and passes the body
 * to parseAuthResult. Every failure path in auths, whether an exception or a rejected reply,
 * yields an empty ElvoViaLoginBean rather than null, and new_friend returns an empty string on
 * exception.
 */
package com.elvovia.rh.sdk.v;

import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.EncryptUtils;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.bboaid.Phone2InfoUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElvoViaVCSysVerify {
    /**
     * Holds the checkUpdate value from the most recent auths call. Because it is public and
     * static, any class can read the last value sent.
     */
    public static String flag = "0";
    private static int failCount = 1;

    /**
     * Sends checkUpdate as "0"; the two-argument overload passes the caller's value through
     * instead.
     */
    public static ElvoViaLoginBean auth(String result) {
        return auths(result, "0");
    }

    public static ElvoViaLoginBean auth(String result, String flag2) {
        return auths(result, flag2);
    }

    protected static ElvoViaLoginBean auths(String result, String flag2) {
        String response;
        LogUtils.getInstance().i("----post验证信息完整性-----");
        LogUtils.getInstance().setTestString(1, "没有加密的result: " + result);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("ip", "" + PhoneInfoUtil.getNetIp());
            params.put("appID", ElvoViaVSDK.getInstance().getAppID());
            params.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("oaid", Phone2InfoUtils.mOAID);
            params.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model", PhoneInfoUtil.getPhoneModel());
            params.put("udid", PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
            params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("channelSYID", "" + PhoneInfoUtil.getFromAssets("DEVELOPER_SCSYS_CONFIGS.ini"));
            // Only the request field is URL-encoded, using the single-argument encoder, which
            // applies the platform default charset. The signature below is computed over the raw,
            // unencoded result.
            params.put("extension", URLEncoder.encode(result));
            params.put("sdkVersionCode", ElvoViaVSDK.getInstance().getSDKVersionCode());
            params.put("gameVersionCode", PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity()));
            params.put("checkUpdate", flag2);
            params.put("oaid", Phone2InfoUtils.mOAID);
            flag = flag2;
            LogUtils.getInstance().setTestString(1, "--The tokenInfo.getAppID(): " + ElvoViaVSDK.getInstance().getAppID());
            LogUtils.getInstance().setTestString(1, "The tokenInfo.getCurrChannel(): " + ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().setTestString(1, "The tokenInfo.result(): " + URLEncoder.encode(result));
            LogUtils.getInstance().setTestString(1, "The tokenInfo.getSDKVersionCode(): " + ElvoViaVSDK.getInstance().getSDKVersionCode());
            StringBuilder sb = new StringBuilder();
            // Pairs are appended with no separators and the app key goes last. For example, app ID
            // 10, channel 3, result abc and key K give appID=10channelID=3extension=abcK, whose
            // MD5 is lowercased into sign.
            sb.append("appID=").append("" + ElvoViaVSDK.getInstance().getAppID()).append("channelID=").append(ElvoViaVSDK.getInstance().getCurrChannel()).append("extension=").append(result).append(ElvoViaVSDK.getInstance().getAppKey());
            String sing = EncryptUtils.md5(sb.toString()).toLowerCase();
            params.put("sign", sing);
            LogUtils.getInstance().i("通过验证");
            response = SCTrustHttp.httpPost(ElvoViaVSDK.getInstance().getAuthURL(), params);
            LogUtils.getInstance().setTestString(1, "The tokenInfo.sign: " + sing.toString());
            LogUtils.getInstance().setTestString(1, " The auth result is " + response);
            return parseAuthResult(response);
        } catch (Exception e) {
            LogUtils.getInstance().e("---验证失败---The message exception: " + e.getMessage());
            return new ElvoViaLoginBean();
        }
    }

    /**
     * Posts the device fields plus one entry whose key skEY and value ms come from the caller. It
     * returns the raw server body rather than a parsed bean.
     */
    public static String new_friend(String skEY, String ms) {
        String response;
        LogUtils.getInstance().setTestString(1, "new flag: " + ms);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("ip", "" + PhoneInfoUtil.getNetIp());
            params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
            params.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model", PhoneInfoUtil.getPhoneModel());
            params.put("udid", PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
            params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("gameVersionCode", PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity()));
            params.put(skEY, ms);
            StringBuilder sb = new StringBuilder();
            // Uses the same unseparated layout as auths but with short keys, and ".to" is appended
            // before hashing. For example, app ID 10, channel 3, ms x and key K hash
            // ba=10ma=3sb=xK.to.
            sb.append("ba").append("=").append(ElvoViaVSDK.getInstance().getAppID()).append("ma").append("=").append(ElvoViaVSDK.getInstance().getCurrChannel()).append("sb").append("=").append(ms).append(ElvoViaVSDK.getInstance().getAppKey());
            String sign = EncryptUtils.md5(sb.toString() + ".to").toLowerCase();
            params.put("sign", sign);
            LogUtils.getInstance().setTestString(1, "new flag: " + ms);
            response = SCTrustHttp.httpPost(ElvoViaVSDK.getInstance().getAuthURL(), params);
        } catch (Exception e) {
            LogUtils.getInstance().e("---验证失败---The message exception: " + e.getMessage());
            // An empty string, not null, signals failure to the caller.
            response = "";
        }
        return response;
    }

    /**
     * Only a JSON body with state 1 and a data object produces a populated bean; every other reply
     * produces an empty one.
     */
    private static ElvoViaLoginBean parseAuthResult(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return new ElvoViaLoginBean();
        }
        try {
            JSONObject jsonAuth = new JSONObject(result);
            // optInt yields 0 when state is missing or not a number, so such replies are rejected
            // just like an explicit failure state.
            int state = jsonAuth.optInt("state");
            if (state != 1) {
                LogUtils.getInstance().i("auth failed. the state is " + state);
                return new ElvoViaLoginBean();
            }
            // getJSONObject throws JSONException if data is absent or not an object, and the catch
            // below then returns an empty bean.
            JSONObject jsonData = jsonAuth.getJSONObject("data");
            if (jsonData != null) {
                LogUtils.getInstance().e("parseAuthResult==========userID=== " + jsonData.optInt("userID"));
                LogUtils.getInstance().e("parseAuthResult==========sdkUserID=== " + jsonData.optString("sdkUserID"));
                LogUtils.getInstance().e("parseAuthResult==========username=== " + jsonData.optString("username"));
                LogUtils.getInstance().e("parseAuthResult==========sdkUserName=== " + jsonData.optString("sdkUserName"));
                LogUtils.getInstance().e("parseAuthResult==========extension=== " + jsonData.optString("extension"));
                LogUtils.getInstance().e("parseAuthResult==========suid=== " + jsonData.optString("suid"));
            } else {
                LogUtils.getInstance().e("parseAuthResult==========jsonData=== null");
            }
            // Missing fields fall back to 0 for optInt and an empty string for optString, so a
            // partial data object still builds a bean. token is read here even though it is not
            // logged above.
            ElvoViaLoginBean elvoViaLoginBean = new ElvoViaLoginBean(jsonData.optInt("userID"), jsonData.optString("sdkUserID"), jsonData.optString("username"), jsonData.optString("sdkUserName"), jsonData.optString("token"), jsonData.optString("extension"), jsonData.optString("suid"));
            // Both flags default to 0 when the reply omits them.
            int isBindCard = jsonData.optInt("isBindCard", 0);
            int statusIDC = jsonData.optInt("statusIDC", 0);
            elvoViaLoginBean.setIsBindCard(isBindCard);
            elvoViaLoginBean.setStatusIDC(statusIDC);
            return elvoViaLoginBean;
        } catch (JSONException e) {
            LogUtils.getInstance().e("---验证失败---The message exception: " + e.getMessage());
            return new ElvoViaLoginBean();
        }
    }
}
