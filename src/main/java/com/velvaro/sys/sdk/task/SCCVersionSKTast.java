/*
 * Asks the update-version endpoint whether a newer build exists and passes a version bean to the
 * listener. start() posts the stored parameters; a success reply is parsed into SCVersionBeanSC
 * and forwarded only when the reply's code is 1. Failure replies and exceptions are logged and
 * forwarded as they are. Only the three-argument constructor sets params and the context; the
 * other two leave params null.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;

import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCVersionSKTast implements SCCBaseTask {

    private Context mContext;
    private Map<String, String> params;
    private SCCVersionAuthenListener vsListener;


    public SCCVersionSKTast() {
    }

    public SCCVersionSKTast(SCCVersionAuthenListener vsListener) {
        this.vsListener = vsListener;
    }

    public SCCVersionSKTast(Context mContext, Map<String, String> params, SCCVersionAuthenListener vsListener) {
        this.mContext = mContext;
        // A null map is replaced by an empty one, so this constructor always leaves params
        // non-null.
        if (null != params) {
            this.params = params;
        } else {
            this.params = new HashMap<String, String>();
        }
        this.vsListener = vsListener;
    }

    @Override
    public void start() {
        requestVersion();
    }

    @Override
    public void end() {
    }

    public void requestVersion() {
        SCCHttpUtils.post(SCCApi.UPDATEVERSION, params, new SCCHttpListener() {
            @Override
            public void onExcetion(String info) {
                super.onExcetion(info);
                SCCLogger.i("- onExcetion -");
                SCCLogger.i("onExcetion -> " + info);
                SCCLogger.i("- -");
                vsListener.onExcetion(info);
            }

            @Override
            public void onFailure(String code, final String errormessage) {
                super.onFailure(code, errormessage);
                SCCLogger.i("- onFailure -");
                SCCLogger.i("onFailure -> " + code);
                SCCLogger.i("onFailure -> " + errormessage);
                SCCLogger.i("- -");
                // The listener gets the reply code, not the error message. Concatenation turns a
                // null code into the text "null".
                vsListener.onFailure(code + "");
            }

            @Override
            public void onSuccess(JSONObject json, final String msg) throws JSONException {
                super.onSuccess(json, msg);
                SCCLogger.i("- onSuccess -");
                SCCLogger.i("onSuccess -> " + json);
                SCCLogger.i("onSuccess -> " + msg);
                SCCLogger.i("- -");

                try {
                    // getInt throws when "code" is missing or not numeric; the catch then only
                    // logs, and the listener gets no call at all.
                    int code = json.getInt("code");
                    JSONObject data = json.optJSONObject("data");
                    // optJSONObject returns null both when "data" is absent and when it is not an
                    // object, so either case is covered here.
                    if (data == null) {
                        data = new JSONObject(); // no "data": every field below takes its default
                    }
                    String gameVersion = data.optString("gameVersion");
                    String sdkVersion = data.optString("sdkVersion");
                    // optInt also accepts numeric strings, so "1" becomes 1; a missing or
                    // non-numeric value gives 0.
                    int isUpdate = data.optInt("isUpdate");
                    int fileSize = data.optInt("fileSize");
                    int isForce = data.optInt("isForce");
                    String updateLog = data.optString("updateLog");
                    String downloadUrl = data.optString("downloadUrl");
                    // The constructor takes its arguments in a different order from the reads
                    // above: isUpdate, downloadUrl, sdkVersion, gameVersion, fileSize, isForce,
                    // updateLog.
                    SCVersionBeanSC versionBean = new SCVersionBeanSC(isUpdate, downloadUrl, sdkVersion, gameVersion, fileSize, isForce, updateLog);
                    SCCLogger.i("--> " + versionBean.toString());
                    // Only code 1 counts as success. For example, code 0 becomes onFailure("This
                    // code :0 is NULL"), and the bean built above is then discarded.
                    switch (code) {
                        case 1:
                            if (vsListener != null) {
                                vsListener.onSuccess(json, msg, versionBean);
                            }

                            break;
                        default:
                            if (vsListener != null) {
                                vsListener.onFailure("This code :" + code + " is NULL");
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SCCLogger.e("JSONException-" + e.getStackTrace());
                }

            }
        });
    }

}
