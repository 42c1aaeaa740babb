/*
 * Sends the player's role data to the exit-statistics endpoint and reports the outcome to an
 * optional listener. start() builds a new parameter map from the role info and the current global
 * token each time it runs. Network exceptions and failure replies both end in the listener's
 * onFailure, and success passes the server's message. end() does nothing.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传退出游戏玩家信息的网络请求
 */
public class SCCUploadPlayInfoTaskSCC implements SCCBaseTask {

    private SCCUploadPlayInfoListener mListener;
    private SCRoleInfo mSCRoleInfo;

    public SCCUploadPlayInfoTaskSCC(SCRoleInfo mSCRoleInfo, SCCUploadPlayInfoListener listener) {
        this.mSCRoleInfo = mSCRoleInfo;
        this.mListener = listener;
    }

    @Override
    public void start() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("roleName", mSCRoleInfo.getRoleName());
        // Numbers become strings by concatenation, so a level of 35 is sent as "35"; the key is
        // sent exactly as spelled here.
        params.put("roleLever", mSCRoleInfo.getRoleLevel() + "");
        params.put("roleServer", mSCRoleInfo.getRoleServer());
        params.put("roleMoney", mSCRoleInfo.getRoleMoney() + "");
        params.put("extra", "");
        // The token is read when start() runs, not when the task is built, so a token changed
        // between the two is the one sent.
        params.put("token", SConsts.CUR_TOKEN);
        SCCHttpUtils.post(SCCApi.EXIT_STAT_URL, params, new SCCHttpListener() {
            @Override
            public void onExcetion(String info) {
                super.onExcetion(info);
                // The listener may be null; each callback checks for that and then returns
                // quietly.
                if (mListener != null) {
                    mListener.onFailure(info);
                }
            }

            @Override
            public void onFailure(String code, final String errormessage) {
                super.onFailure(code, errormessage);
                if (mListener != null) {
                    mListener.onFailure(errormessage);
                }
            }

            @Override
            public void onSuccess(JSONObject json, final String msg) throws JSONException {
                super.onSuccess(json, msg);
                if (mListener != null) {
                    mListener.onSuccess(msg);
                }
            }
        });
    }

    @Override
    public void end() {

    }

}
