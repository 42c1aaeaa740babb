/*
 * Posts the caller's parameters to the under-18 check endpoint when start() runs and turns the
 * reply into a callback on the age-restriction listener. A failure reply shows a dialog with the
 * server's message, and the listener gets onFailure only after the user clicks that dialog. A
 * success reply calls onSuccess with a fixed text. A network exception is only logged, so the
 * listener hears nothing in that case, and end() does nothing.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCUn18CheckSNTast implements SCCBaseTask {

    private Context mContext;
    private Map<String, String> params;
    private SCCUn18AgeAstrictListener mUn18Listener;

    public SCCUn18CheckSNTast(Context mContext, Map<String, String> params, SCCUn18AgeAstrictListener mUn18Listener) {
        this.mContext = mContext;
        // A null map is swapped for an empty one, so the request is always sent with a map, even
        // if it has no entries.
        if (null != params) {
            this.params = params;
        } else {
            this.params = new HashMap<String, String>();
        }
        this.mUn18Listener = mUn18Listener;
    }

    @Override
    public void start() {
        requestCheckByUn18();
    }

    @Override
    public void end() {

    }

    /**
     * un18验证网络请求
     */
    public void requestCheckByUn18() {
        SCCLogger.i("- check -");
        SCCHttpUtils.post(SCCApi.UN18CheckTime, params, new SCCHttpListener() {
            @Override
            public void onExcetion(String info) {
                super.onExcetion(info);
                SCCLogger.i("- onExcetion -");
                SCCLogger.i("un18 onExcetion -> " + info);
                SCCLogger.i("- -");
            }

            @Override
            public void onFailure(String code, final String errormessage) {
                super.onFailure(code, errormessage);
                SCCLogger.i("- onFailure -");
                SCCLogger.i("onFailure -> " + code);
                SCCLogger.i("onFailure -> " + errormessage);
                SCCLogger.i("- -");
                SCCLogger.i("未满18周岁，在特殊时间段，超过时间，强制退出");
                //未满18周岁，在特殊时间段，超过时间，强制退出
                SCCUn18AgeShowAlterDialog.show(errormessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUn18Listener.onFailure(errormessage);
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject json, final String msg) throws JSONException {
                super.onSuccess(json, msg);
                //没有被限制，成功回调，可以继续玩
                SCCLogger.i("- onSuccess -");
                SCCLogger.i("onSuccess -> " + json);
                SCCLogger.i("onSuccess -> " + msg);
                SCCLogger.i("- -");
                try {
                    // Both values are read and thrown away; their role is to make getInt throw
                    // when "code" is missing or not a number. For example, a reply without "code"
                    // jumps to the catch, and onSuccess is never called.
                    json.getInt("code");
                    json.optJSONObject("data");
                    SCCLogger.i("未满18周岁，在特殊时间段");
                    mUn18Listener.onSuccess("可以继续玩");
                } catch (JSONException e) {
                    e.printStackTrace();
                    SCCLogger.e("JSONException-" + e.getStackTrace());
                }
            }
        });
    }
}
