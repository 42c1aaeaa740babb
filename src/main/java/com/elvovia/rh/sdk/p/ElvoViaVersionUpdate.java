/*
 * Checks the server for a game update and prompts the player when one is flagged. updates()
 * gathers game and device parameters, calls SCTrustHttp.httpGet, and hands the response to
 * parseUpdateResult(). That method builds a bean from the JSON "data" object and posts the update
 * dialog to the main thread when isUpdate is 1. Any failure, whether an empty response, a non-1
 * state, malformed JSON or an exception while collecting or fetching, yields a default bean.
 */
package com.elvovia.rh.sdk.p;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaVersionUpdateBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.vw.BaseFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElvoViaVersionUpdate {
    /**
     * Created lazily by getInstance() without locking.
     */
    public static ElvoViaVersionUpdate mCHVersionUpdate = null;
    private BaseFunction baseFunction = new BaseFunction();
    private final String updateURL = "https://sdk.vendor.example/api/checkGameUpdate.html";

    public ElvoViaVersionUpdate() {

    }

    public static ElvoViaVersionUpdate getInstance() {
        if (mCHVersionUpdate == null) {
            mCHVersionUpdate = new ElvoViaVersionUpdate();
        }
        return mCHVersionUpdate;
    }

    /**
     * isForce 1 makes the dialog non-cancelable with an exit button. Otherwise "取消" only closes
     * the dialog and the game goes on. "更新" opens the URL in a viewer and leaves the app
     * running.
     */
    private static void openDialog(String message, final String url, int isForce) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
        alert.setMessage(message);
        // Only the value 1 forces the update. Any other value, including the 0 that optInt returns
        // for a missing field, gives the optional dialog.
        if (isForce == 1) {
            alert.setTitle("强制更新");
            alert.setCancelable(false);
            alert.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ElvoViaVSDK.getInstance().getActivity().finish();
                    System.exit(0);
                }
            });
        } else {
            alert.setTitle("升级提示");
            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        alert.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The download URL from the server is opened with ACTION_VIEW, so the system picks
                // the app that handles it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ElvoViaVSDK.getInstance().getActivity().startActivity(intent);
            }
        });
        alert.create().show();
        alert.setCancelable(false);
    }

    private static ElvoViaVersionUpdateBean parseUpdateResult(String response) {

        ElvoViaVersionUpdateBean versionBean = null;

        // A null or empty response gives a default bean instead of null, so callers can always
        // read the result.
        if (response == null || TextUtils.isEmpty(response)) {
            return new ElvoViaVersionUpdateBean();
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "state" is missing, so a response without it falls into the
            // failure branch.
            int state = jsonObject.optInt("state");

            if (1 == state) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // optInt and optString give 0 or an empty string for missing fields, so absent
                // entries do not throw here.
                final ElvoViaVersionUpdateBean updateBean = new ElvoViaVersionUpdateBean(jsonObject.optInt("state"),
                        jsonData.optInt("isUpdate"),
                        jsonData.optString("downloadUrl"),
                        jsonData.optInt("isForce"),
                        jsonData.optString("updateLog"),
                        jsonData.optString("gameVersion"),
                        jsonData.optString("sdkVersion"));
                versionBean = updateBean;

                // The bean is returned whether or not an update is flagged. Only isUpdate == 1
                // shows the dialog.
                if (versionBean.getIsUpdate() == 1) {

                    // The dialog is posted to the main thread because Android views must be built
                    // there, while this parse runs on the caller's thread.
                    ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // 执行升级逻辑
                            LogUtils.getInstance().setTestString(3, "-----------执行升级-----------");
                            openDialog(updateBean.getUpdateLog(), updateBean.getDownloadUrl(), updateBean.getIsForce());
                        }
                    });
                }
            } else {
                return new ElvoViaVersionUpdateBean();
            }
        } catch (JSONException e) {
            // Malformed JSON is logged, and the caller gets a default bean.
            LogUtils.getInstance().setTestString(2, "error:" + e.getMessage());
            versionBean = new ElvoViaVersionUpdateBean();
        }
        return versionBean;
    }

    public ElvoViaVersionUpdateBean updates() {
        LogUtils.getInstance().i("---------The message updates------- ");
        LogUtils.getInstance().setTestString(3, "-----------游戏执行更新-----------");
        String result = "";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // The game ID, channel and SDK version are read from ElvoViaVSDK. The device fields
            // come from PhoneInfoUtil and need the SDK's activity.
            params.put("gameID", "" + ElvoViaVSDK.getInstance().getAppID());
            params.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model", PhoneInfoUtil.getPhoneModel() + "");
            params.put("udid", PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
            params.put("cid", ElvoViaVSDK.getInstance().getCurrChannel() + "");
            params.put("sdkVersion", ElvoViaVSDK.getInstance().getSDKVersionCode());
            params.put("gameVersion", PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity()));
            // The response goes straight to the parser. Exceptions from collecting parameters or
            // from the request are caught below and also give a default bean.
            result = SCTrustHttp.httpGet(updateURL, params);
            return parseUpdateResult(result);
        } catch (Exception e) {
            LogUtils.getInstance().setTestString(2, "error:" + e.getMessage());
            return new ElvoViaVersionUpdateBean();
        }
    }
}
