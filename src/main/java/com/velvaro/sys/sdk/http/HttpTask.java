/*
 * Sends one form POST per instance off the main thread and turns the reply's JSON code into
 * listener callbacks. onPreExecute runs first on the thread that called execute, adding device,
 * app and channel fields plus a signature to the params map. doInBackground posts that map and
 * returns the body or null, and onPostExecute parses it and dispatches. As an AsyncTask, each
 * instance can be executed once.
 */
package com.velvaro.sys.sdk.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends AsyncTask<Void, Void, String> {
    private String url;
    private Map<String, String> params;
    private SCCHttpListener listener;

    String titleMsg = "根据国家新闻出版署下发的《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，将严格限制向未成年人提供网络游戏服务的时间。您的身份证认证信息未满18岁，将限制您的游戏时间。（周五、周六、周日和法定节假日每日20时至21时可向未成年人提供1小时服务）";

    public HttpTask(String url, Map<String, String> params, SCCHttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... v) {
        // params is not null here, since onPreExecute has already replaced a null map before the
        // background step starts.
        SCCLogger.e("url : " + url + " - " + params.toString());
        try {
            SCCHttpRequest request = SCCHttpRequest
                    .post(url)
                    .readTimeout(30000)
                    .connectTimeout(30000)
                    .form(params);
            // A non-OK status, an empty body and any exception all end in null, which
            // onPostExecute treats as no response.
            if (request.ok()) {
                String body = request.body();
                if (!TextUtils.isEmpty(body)) {
                    return body;
                }
            }
        } catch (Exception e) {
            SCCLogger.e("Exception : " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        SCCLogger.i("HttpTask_url= "+url);
        SCCLogger.i("HttpTask_params= "+params.toString());
        SCCLogger.i("HttpTask_response= "+res);
        // Rebuilds a query string for logging only, from HashMap's toString: {a=1, b=2} becomes
        // a=1&b=2.
        String query = params.toString().substring(1, params.toString().length() - 1).replaceAll(", ", "&");
        SCCLogger.i("HttpTask_url: " + url + "?" + query);
        // No body means only onFinish is called, with no success or failure callback.
        if (TextUtils.isEmpty(res)) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        } else {
            try {
                JSONObject json = new JSONObject(res);
                SCCLogger.i("json= "+json);
                String code = json.optString("code");
                String msg = json.optString("msg");
                SCCLogger.i("code= "+code+" msg= "+msg);
                // A missing or empty msg is replaced with a generic network error text before any
                // callback sees it.
                if (StringUtils.isEmpty(msg)) {
                    msg = "网络异常，请稍后再试";
                }
                if (TextUtils.equals(code, "1")) {
                    if (listener != null) {
                        listener.onSuccess(json, msg);
                    }
                } else if (TextUtils.equals(code,"10")){
                    if (listener != null) {
                        listener.onSuccessButUn18UnEnter(msg);
                    }
                }else if (TextUtils.equals(code,"11")){
                    if (listener != null) {
                        // The shared flag in SCCApi is set only when a listener exists; code 11 is
                        // then passed on like code 1.
                        SCCApi.UN18_FLAG=true;
                        listener.onSuccess(json, msg);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onFailure(code, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                SCCLogger.e("HttpTask_url="+e.getStackTrace());
                SCCLogger.e("HttpTask_url="+e.getMessage());
            }
        }

        // Reached after every non-empty body, so onFinish follows whichever branch ran or the
        // logged exception.
        if (listener != null) {
            listener.onFinish();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        // The caller's map is filled in place, and entries already under these keys are
        // overwritten.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("channel", ElvoViaCenterSDK.getChannelId()+"");
        params.put("channelId", ElvoViaCenterSDK.getChannelId()+"");
        params.put("udid", ElvoViaCenterSDK.getUDID());
        params.put("gameId", ElvoViaCenterSDK.getAppId()+"");
        params.put("cid", ElvoViaCenterSDK.getChannelId()+"");
        params.put("sdkVersion", ElvoViaCenterSDK.SDK_VERSION);
        params.put("appVersion", ElvoViaCenterSDK.getAppVersion());
        params.put("gameVersion", ElvoViaCenterSDK.getAppVersion());
        params.put("imei", ElvoViaCenterSDK.getIMEI());
        params.put("oaid", MiitHelper.oaid);
        params.put("mac", ElvoViaCenterSDK.getMAC());
        params.put("os", "Android:" + Build.VERSION.RELEASE);
        params.put("tBrand", Build.BRAND + Build.MODEL);
        params.put("model", Build.BRAND + Build.MODEL);
        params.put("userId", ElvoViaCenterSDK.getUserID()+"");
        params.put("uid", SConsts.CUR_UID+"");
        params.put("platformType", "0");
        params.put("platformId", "4");
        String cid = HumeSDK.getChannel(ElvoViaCenterSDK.getActivity());
        String cidVersion = HumeSDK.getVersion();
        params.put("TTHumeCID", cid);
        params.put("TTHumeCIDVersion", cidVersion);

        // The signature is computed from the map after all the common fields are in but before
        // sign itself is added.
        String paramsSign = UtilTools.getParamsSign(params);
        params.put("sign", paramsSign);
    }
}
