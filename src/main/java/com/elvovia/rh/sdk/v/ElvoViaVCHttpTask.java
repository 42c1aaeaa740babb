/*
 * Sends a form POST to url through SCTrustHttp after adding shared device and SDK fields and a
 * sign, then parses the JSON reply on the UI thread and reports it to an ElvoViaHttpBackAdapter.
 * onPreExecute makes sure a params map exists and calls onHttpStart. doInBackground fills and
 * sends the map, which is the caller's own map changed in place. onPostExecute calls one of
 * success, failure or exception and then always calls onHttpFinish.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ElvoViaVCHttpTask extends AsyncTask<String, String, String> {

    private Map<String, String> params;
    private String url;
    private ElvoViaHttpBackAdapter listener;

    public ElvoViaVCHttpTask(String url, Map<String, String> params, ElvoViaHttpBackAdapter listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Maps null and "" to "", so the map never holds null for these keys; a value built as "" + x
     * with x null becomes the text "null", which is not empty and passes through unchanged.
     */
    private String getStrings(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays null if any step below throws, and onPostExecute then reports it as a server
        // failure.
        String result = null;

        try {
            //公共参数
            this.params.put("channel", getStrings("" + ElvoViaVSDK.getInstance().getCurrChannel()));
            this.params.put("channelId", getStrings("" + ElvoViaVSDK.getInstance().getCurrChannel()));
            this.params.put("udid", getStrings(PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity())));
            this.params.put("gameId", getStrings("" + ElvoViaVSDK.getInstance().getAppID()));
            this.params.put("cid", getStrings("" + ElvoViaVSDK.getInstance().getCurrChannel()));
            this.params.put("sdkVersion", getStrings("4.0"));
            this.params.put("appVersion", getStrings(PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity())));
            this.params.put("gameVersion", getStrings(PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity())));
            this.params.put("imei", getStrings(PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity())));
            this.params.put("mac", getStrings(PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity())));
            this.params.put("os", "Android:" + Build.VERSION.RELEASE);
            this.params.put("tBrand", Build.BRAND + Build.MODEL);
            this.params.put("model", Build.BRAND + Build.MODEL);
            this.params.put("userId", "0");
            this.params.put("uid", "");
            this.params.put("platformType", "0");
            this.params.put("platformId", "4");

            // The sign is computed from the map as it stands here, so it reflects every field put
            // above and none added after.
            this.params.put("sign", UtilTools.getParamsSign(this.params));

            result = SCTrustHttp.httpPost(this.url, this.params);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // A null or empty reply (send failure or empty body) is reported with code -1.
            if (TextUtils.isEmpty(result)) {
                LogUtils.getInstance().e("服务器异常");
                if (null != listener) {
                    listener.onHttpFailure(-1, "服务器异常");
                }
            } else {
                JSONObject json = new JSONObject(result);
                int code = json.optInt("code");
                // Only code 1 is success; a missing code reads as 0 through optInt and goes to
                // onHttpFailure.
                if (code == 1) {
                    if (null != listener) {
                        listener.onHttpSuccess(json);
                    }
                } else {
                    String msg = json.optString("msg");
                    // An empty or absent msg is replaced by the default text so listeners always
                    // receive a message.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "服务器异常";
                    }
                    if (null != listener) {
                        listener.onHttpFailure(code, msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onHttpException("json解协出错");
            }
        }

        // Reached after every outcome, so onHttpFinish follows exactly one of the callbacks above.
        if (null != listener) {
            listener.onHttpFinish();
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs before doInBackground, so a null map from the constructor is replaced
        // before the puts there.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }

        if (null != listener) {
            listener.onHttpStart();
        }
    }

}
