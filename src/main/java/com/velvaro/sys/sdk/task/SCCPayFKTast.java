/*
 * Creates a payment order: start() adds the current session token from SConsts.CUR_TOKEN to the
 * parameters and posts them to SCCApi.PAY_ORDER. The result goes to SCCPayFKListener: onPaySuccess
 * with an SCPayFKBean built from the reply's data, onPayCancelOrError on an exception, and
 * onPayFailure on a server failure.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>支付中创建订单请求</p>
 */
public class SCCPayFKTast implements SCCBaseTask {

	private Context mContext;
	private Map<String, String> paramsMap ;
	private SCCPayFKListener mSCCPayFKListener;

	public SCCPayFKTast() {
	}
	

	public SCCPayFKTast(Context context, Map<String, String> params, SCCPayFKListener listener) {
		this.mContext = context;
		// A null map becomes an empty HashMap so start() can still add the token.
		if (params!=null) {
			this.paramsMap = params;
		}else {
			paramsMap = new HashMap<>();
		}
		this.mSCCPayFKListener = listener;
	}
	

	@Override
	public void start() {
		// Overwrites any token the caller supplied, using the value current at start rather than
		// at construction.
		paramsMap.put("token",SConsts.CUR_TOKEN);

		SCCHttpUtils.post(SCCApi.PAY_ORDER,paramsMap, new SCCHttpListener() {

			@Override
			public void onSuccess(JSONObject object, String msg) throws JSONException {
				super.onSuccess(object, msg);

				JSONObject data = object.optJSONObject("data");
				String bindUrl = data.optString("bindUrl");
				int idStatus= data.optInt("IDStatus");
				final SCPayFKBean payBean = new SCPayFKBean(data.optString("orderID"), data.optString("url"), bindUrl, idStatus,
						data.optBoolean("flag"));
				mSCCPayFKListener.onPaySuccess(payBean);
			}

			@Override
			public void onExcetion(String exception) {
				super.onExcetion(exception);
				mSCCPayFKListener.onPayCancelOrError();
			}

			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);
				mSCCPayFKListener.onPayFailure();
			}


		});
	}

	
	@Override
	public void end() {}
}
