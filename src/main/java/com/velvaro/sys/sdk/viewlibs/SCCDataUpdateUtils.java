/*
 * Reports game entry or exit to the server. updateGoEnterGame and updateGoEND pass the matching
 * status code, the current token and the app id to updateGo. updateGo posts them together with the
 * current uid. Its listener only forwards to the base handlers, so nothing here acts on the
 * result.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.text.TextUtils;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCDataUpdateUtils {
    //游戏结束
    public static final int GAME_END = 0;
    //游戏开始
    public static final int GAME_ENTER = 1;

    public static void updateGo(String token, final String status, String appId) {
        // A null or empty token sends no request, so these calls do nothing while CUR_TOKEN is
        // unset.
        if (TextUtils.isEmpty(token)) return;
        Map<String, String> p = new HashMap<>();
        p.put("uid", SConsts.CUR_UID);
        p.put("token", token);
        p.put("status", status);
        p.put("appid", appId);
        SCCHttpUtils.post(SCCApi.BIND_UPDOWN_DATA, p, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject response, String message) throws JSONException {
                super.onSuccess(response, message);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public static void updateGoEND() {
        SCCLogger.i("TT下线");
        // The status goes out as the string "0", and the app id is turned into a string with + "".
        updateGo(SConsts.CUR_TOKEN, GAME_END + "", ElvoViaCenterSDK.getAppId() + "");
    }

    public static void updateGoEnterGame() {
        SCCLogger.i("TT上线");
        // Sends status "1", the same way updateGoEND sends "0".
        updateGo(SConsts.CUR_TOKEN, GAME_ENTER + "", ElvoViaCenterSDK.getAppId() + "");
    }
}
