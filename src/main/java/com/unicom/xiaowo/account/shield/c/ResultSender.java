/*
 * Wraps a one-shot callback and delivers at most one JSON result string to it, because the
 * callback is dropped after the first delivery that returns normally, so later reports are
 * ignored. Error outcomes go through reportResult with an empty resultData, while reportData
 * parses the caller's JSON, stamps it with a generated msgId and nests it as resultData.
 */
package com.unicom.xiaowo.account.shield.c;

import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.f.MsgIdGenerator;

import org.json.JSONObject;

public class ResultSender {
    /**
     * A null value means no callback was given or a result was already delivered; both report
     * methods then return without building anything.
     */
    private AuthRequest.ResultCallback callback = null;

    public ResultSender(AuthRequest.ResultCallback callback){
        this.callback = callback;
    }

    public void reportCode(int resultCode,String resultMsg){
        // Same envelope as reportResult, with an empty traceId.
        reportResult(resultCode,resultMsg,"");
    }

    public void reportResult(int resultCode,String resultMsg,String traceId) {
        try {
            if (null == callback) {
                return;
            }
            JSONObject result = new JSONObject();
            result.put("resultCode",resultCode);
            result.put("resultMsg",resultMsg);
            result.put("resultData","");
            result.put("traceId",traceId);
            result.put("operatorType","CU");
            callback.onResult(result.toString());
            // Cleared only after onResult returns; if onResult throws, the field stays set and a
            // later report can still reach it.
            callback = null;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportData(String msg,String data) {
        try {
            if (null == callback) {
                return;
            }
            JSONObject result = new JSONObject();
            result.put("resultCode",0);
            result.put("resultMsg",msg);
            if(!TextUtils.isEmpty(data)) {
                // The data string must parse as a JSON object; otherwise the JSONException is
                // caught, nothing is delivered and the callback is kept.
                JSONObject payload = new JSONObject(data);
                payload.put("msgId",MsgIdGenerator.generate("" + System.currentTimeMillis()));
                // org.json removes a key that is put with a null value, so the nested payload ends
                // up without operatorType even if the input had one.
                payload.put("operatorType",null);
                result.put("resultData", payload);
            }else{
                result.put("resultData", "");
            }
                result.put("operatorType", "CU");
            callback.onResult(result.toString());
            callback = null;
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
