/*
 * Base callbacks for request results whose defaults only log; callers subclass it and override
 * what they need. HttpTask calls onStart, then at most one result method, then onFinish;
 * SCCHttpUtils uses onExcetion for an empty url.
 */
package com.velvaro.sys.sdk.http;

import com.velvaro.sys.sdk.utils.SCCLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCHttpListener {

    public void onStart() {
    }

    public void onSuccess(JSONObject response, String msg) throws JSONException {
        SCCLogger.i("SCCHttpListener onSuccess");
    }

    public void onSuccessButUn18Enter(String msg) throws JSONException {
        SCCLogger.i("SCCHttpListener onSuccess");
    }
    public void onSuccessButUn18UnEnter(String msg) throws JSONException {
        SCCLogger.i("SCCHttpListener onSuccess");
    }

    public void onFailure(String code, String msg) {
        SCCLogger.i("SCCHttpListener onFailure");
    }

    public void onExcetion(String msg){
        SCCLogger.i("SCCHttpListener onExcetion");
    }
    public void onFinish() {
        SCCLogger.i("SCCHttpListener onFinish");
    }
}
