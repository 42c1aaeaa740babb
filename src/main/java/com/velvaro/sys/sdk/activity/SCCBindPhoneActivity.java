/*
 * Screen for attaching a mobile number to the account: the user types a number, asks for a
 * verification code, then submits the number and the code. onCreate binds the views and routes
 * their clicks to onClick, which dispatches to getPhoneLoginCode, to bindPhone, or to finish. A
 * code request starts a 60-second CountDownTimer held in the timer field, and onDestroy cancels
 * it. A successful bind closes the screen, and the back key does nothing.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCCUIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SCCBindPhoneActivity extends Activity implements View.OnClickListener {

	private EditText scc_bind_phone_num, scc_bind_phone_code;
	private LinearLayout scc_bind_phone_get,scc_bind_phone_btn;
	private TextView scc_bind_phone_get_tv,scc_bind_phone_tiaogou;
	/**
	 * Countdown for the code button; it is null when no countdown runs, and its own onFinish sets
	 * it back to null.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SCCUIUtils.setWindowSize(this);
		// The layout and view ids are looked up by resource name at runtime, so each name here
		// must match a name in the layout resources.
		setContentView(ResourceUtils.getLayoutId(this, "scc_activity_bind_phone"));
		scc_bind_phone_num = (EditText) findViewById(ResourceUtils.getId(this, "scc_bind_phone_num"));
		scc_bind_phone_code = (EditText) findViewById(ResourceUtils.getId(this, "scc_bind_phone_code"));
		scc_bind_phone_get = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_bind_phone_get"));
		scc_bind_phone_get.setOnClickListener(this);
		scc_bind_phone_get_tv = (TextView) findViewById(ResourceUtils.getId(this, "scc_bind_phone_get_tv"));
		scc_bind_phone_btn = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_bind_phone_btn"));
		scc_bind_phone_btn.setOnClickListener(this);
		scc_bind_phone_tiaogou =(TextView) findViewById(ResourceUtils.getId(this, "scc_bind_phone_tiaogou"));
		scc_bind_phone_tiaogou.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending onTick calls from writing into the views of a destroyed
		// activity.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click; a view matching none of the three ids is
		// ignored.
		if (v.getId() == ResourceUtils.getId(this, "scc_bind_phone_get")){
			getPhoneLoginCode();
		}else if (v.getId() == ResourceUtils.getId(this, "scc_bind_phone_btn")){
			bindPhone(v);
		} else if (v.getId() == ResourceUtils.getId(this, "scc_bind_phone_tiaogou")){
			SCCBindPhoneActivity.this.finish();
		}
	}
	/**
	 * The body is empty so the back key does not close the screen; the user leaves only through
	 * the finish view or a successful bind.
	 */
	@Override
	public void onBackPressed() {
		// 不让用户点击返回
	}


	/**
	 * 绑定手机号
	 */
	private void bindPhone(final View view) {

		final String mobile = scc_bind_phone_num.getText().toString();
		final String authcode = scc_bind_phone_code.getText().toString();

		// Both checks run before any request: an invalid number or an empty code shows a toast and
		// sends nothing.
		if (!FormVerifyUtils.checkMobile(mobile)) {
			Toast.makeText(SCCBindPhoneActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(authcode)) {
			Toast.makeText(SCCBindPhoneActivity.this,"请输入验证码!",Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// The submit view stays disabled while the request is in flight, so it cannot be sent
			// twice; the failure, exception and onFinish callbacks turn it back on.
			view.setEnabled(false);
			Map<String, String> parameter = new HashMap<>();
			parameter.put("mobile", mobile);
			parameter.put("vcode", authcode);
			SCCLogger.d("开始获取验证码=====");
			SCCHttpUtils.post(SCCApi.BINGPHONE,parameter,new SCCHttpListener() {
				@Override
				public void onSuccess(JSONObject obj, String msg) {
					// Success only closes the screen; the response body is not read.
					finish();
				}

				@Override
				public void onFailure(String code, String msg) {
					super.onFailure(code, msg);
					view.setEnabled(true);
					Toast.makeText(SCCBindPhoneActivity.this,"Fail:"+ msg,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onExcetion(String msg) {
					super.onExcetion(msg);
					view.setEnabled(true);
					Toast.makeText(SCCBindPhoneActivity.this,"Error:"+ msg,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					view.setEnabled(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// If post throws before any callback is registered to run, no listener will re-enable
			// the view, so it is re-enabled here.
			view.setEnabled(true);
		}
	}

	/**
	 * 获取手机登录验证码
	 */
	private void getPhoneLoginCode() {
		final String mobile = scc_bind_phone_num.getText().toString();
		if (!FormVerifyUtils.checkMobile(mobile)) {
			Toast.makeText(SCCBindPhoneActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			Map<String, String> parameter = new HashMap<>();
			parameter.put("mobile", mobile);
			// The app id becomes a string by concatenation with an empty string.
			parameter.put("gameId",ElvoViaCenterSDK.getAppId()+"");
			parameter.put("udid",ElvoViaCenterSDK.getUDID());
			SCCLogger.d("开始获取验证码=====");
			// Only the success case is overridden; failures fall to the listener's default
			// handling.
			SCCHttpUtils.post(SCCApi.AUTH_CODE,parameter,new SCCHttpListener() {
				@Override
				public void onSuccess(JSONObject obj, String msg) {
					SCCLogger.d("获取验证码====="+obj.toString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The button is disabled and the countdown starts even when the request threw, so another
		// request is possible only after the 60 seconds run out.
		scc_bind_phone_get.setEnabled(false);
		// Runs for 60000 ms with a tick every 1000 ms.
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left, truncated by integer division: 45300 ms shows "45s".
				scc_bind_phone_get_tv.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				scc_bind_phone_get.setEnabled(true);
				scc_bind_phone_get_tv.setText("获取");
				// Clearing the field leaves nothing for onDestroy to cancel once the countdown is
				// over.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}
		}.start();
	}
}
