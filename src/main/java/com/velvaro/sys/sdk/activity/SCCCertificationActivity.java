/*
 * Real-name check screen: the user enters a name and an ID number, which are posted with the
 * current session's uid, app id and token. onCreate sizes the window by orientation and binds two
 * panels, the form and a contact panel that starts hidden. It then fetches contact details to fill
 * that panel. onClick swaps the two panels, copies contact text, or calls onBindname. The server's
 * answer either closes the screen, opens an under-18 notice, or shows an error, and the back key
 * is disabled.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷实名认证界面
 */
public class SCCCertificationActivity extends Activity implements OnClickListener {
	private EditText scc_activity_certification_name, scc_activity_certification_id;
	/**
	 * These are the form panel and the contact panel; every panel switch in onClick shows one and
	 * hides the other.
	 */
	private LinearLayout scc_activity_certification_kefu, scc_activity_certification_btn, scc_activity_certification,
			scc_activity_idcard_kefu;
	private LinearLayout scc_activity_idcard_kefu_qq_copy, scc_activity_idcard_kefu_phone_copy;
	private TextView scc_activity_idcard_kefu_qq, scc_activity_idcard_kefu_phone;
	private LinearLayout scc_activity_idcard_kefu_btn;
	private ImageView scc_activity_idcard_kefu_back;

	/**
	 * The body is empty so the back key does not close the screen.
	 */
	@Override
	public void onBackPressed() {
		// 返回键不做处理
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtils.getLayoutId(this, "scc_activity_certification"));
		Window window = this.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The window is a fraction of the screen, and the integer division runs before the
		// multiply. In landscape on 1920x1080, the width is 1920/6 = 320, times 2.5 = 800, and the
		// height is 1080/3 = 360, times 2.6 = 936.
		if (this.getResources().getConfiguration().orientation  ==  Configuration.ORIENTATION_LANDSCAPE) {
			attributes.width  = (int) (this.getResources().getDisplayMetrics().widthPixels / 6 *2.5);
			attributes.height = (int) (this.getResources().getDisplayMetrics().heightPixels / 3*2.6);
		}else {
			// In portrait on 1080x1920, the width is 1080/3 = 360, times 2.23 = 802 after the int
			// cast, and the height is 1920/3 = 640, times 1.48 = 947.
			attributes.width  = (int) (this.getResources().getDisplayMetrics().widthPixels / 3 *2.23);
			attributes.height = (int) (this.getResources().getDisplayMetrics().heightPixels / 3*1.48);
		}
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
		// The views must be bound before postKefu, because its callback writes into the contact
		// text views.
		sccActivityCertification();
		sccActivityIdcardKefu();
		postKefu();
	}

	private void postKefu() {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("MD5", "6666");
		SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, parameter, new SCCHttpListener() {
			@Override
			public void onSuccess(JSONObject obj, String msg) throws JSONException {
				SCCLogger.i("----客服中心---JSONObject--------->" + obj.toString());
				// Both fields are read before either view is set, so a missing data, qq or tel key
				// throws JSONException and leaves both text views unchanged.
				JSONObject data        = obj.getJSONObject("data");
				String kefuQQ 		   = data.getString("qq");
				String kefuPhone 	   = data.getString("tel");

				scc_activity_idcard_kefu_qq.setText(kefuQQ);
				scc_activity_idcard_kefu_phone.setText(kefuPhone);
			}
		});
	}

	private void sccActivityCertification() {
		scc_activity_certification = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_certification"));
		scc_activity_certification_kefu = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_certification_kefu"));
		scc_activity_certification_kefu.setOnClickListener(this);
		scc_activity_certification_name = (EditText) findViewById(ResourceUtils.getId(this, "scc_activity_certification_name"));
		scc_activity_certification_id = (EditText) findViewById(ResourceUtils.getId(this, "scc_activity_certification_id"));
		scc_activity_certification_btn = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_certification_btn"));
		scc_activity_certification_btn.setOnClickListener(this);
	}

	private void sccActivityIdcardKefu() {
		scc_activity_idcard_kefu = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu"));
		// The contact panel starts hidden; only the contact link in the form reveals it.
		scc_activity_idcard_kefu.setVisibility(View.GONE);
		scc_activity_idcard_kefu_back = (ImageView) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_back"));
		scc_activity_idcard_kefu_back.setOnClickListener(this);
		scc_activity_idcard_kefu_qq = (TextView) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_qq"));
		scc_activity_idcard_kefu_qq_copy = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_qq_copy"));
		scc_activity_idcard_kefu_qq_copy.setOnClickListener(this);
		scc_activity_idcard_kefu_phone = (TextView) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_phone"));
		scc_activity_idcard_kefu_phone_copy = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_phone_copy"));
		scc_activity_idcard_kefu_phone_copy.setOnClickListener(this);
		scc_activity_idcard_kefu_btn = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_btn"));
		scc_activity_idcard_kefu_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are matched by resource name on every click.
		if (v.getId() == ResourceUtils.getId(this, "scc_activity_certification_kefu")) {
			scc_activity_certification.setVisibility(View.GONE);
			scc_activity_idcard_kefu.setVisibility(View.VISIBLE);
		} else if (v.getId() == ResourceUtils.getId(this, "scc_activity_certification_btn")) {
			onBindname(scc_activity_certification_btn);
		} else if (v.getId() == ResourceUtils.getId(this, "scc_activity_idcard_kefu_back")) {
			scc_activity_certification.setVisibility(View.VISIBLE);
			scc_activity_idcard_kefu.setVisibility(View.GONE);
		} else if (v.getId() == ResourceUtils.getId(this, "scc_activity_idcard_kefu_qq_copy")) {
			// Copies whatever the text view shows at that moment, so before postKefu succeeds it
			// copies the layout's initial text; the last argument is the label for the copy.
			UtilTools.copy(SCCCertificationActivity.this, scc_activity_idcard_kefu_qq.getText().toString(), "QQ");
		} else if (v.getId() == ResourceUtils.getId(this, "scc_activity_idcard_kefu_phone_copy")) {
			UtilTools.copy(SCCCertificationActivity.this,scc_activity_idcard_kefu_phone.getText().toString(), "电话");
		} else if (v.getId() == ResourceUtils.getId(this, "scc_activity_idcard_kefu_btn")) {
			scc_activity_certification.setVisibility(View.VISIBLE);
			scc_activity_idcard_kefu.setVisibility(View.GONE);
		}
	}

	/**
	 * 实名认证
	 */
	private void onBindname(final View view) {
		final String name = scc_activity_certification_name.getText().toString().trim();
		final String idcard = scc_activity_certification_id.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(SCCCertificationActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the length is checked, 15 to 18 characters inclusive after trimming:
		// "12345678901234" (14 characters) is rejected, and any 15-character text passes.
		if (TextUtils.isEmpty(idcard) || idcard.trim().length() < 15 || idcard.trim().length() > 18) {
			Toast.makeText(SCCCertificationActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until a callback re-enables it, so the form cannot be sent
		// twice.
		view.setEnabled(false);
		// 实名制填参数
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("cardNo", idcard);
		parameter.put("name", name);
		// uid and token come from the current session held in SConsts.
		parameter.put("uid", SConsts.CUR_UID);
		parameter.put("appid", ElvoViaCenterSDK.getmAppId()+"");
		parameter.put("token",SConsts.CUR_TOKEN );

		SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD, parameter, new SCCHttpListener() {

			/**
			 * 未成年用户不能进入时，打开提示界面
			 */
			@Override
			public void onSuccessButUn18UnEnter(String msg) throws JSONException {
				super.onSuccessButUn18UnEnter(msg);
				// The notice gets the server message as its "msg" extra and is started from the
				// SDK's context, not from this activity; this callback does not finish the current
				// screen.
				Intent intent = new Intent(SCCCertificationActivity.this,SCCUn18AgeShowAlterActivity.class);
				intent.putExtra("msg",msg);
				ElvoViaCenterSDK.getContext().startActivity(intent);
			}

			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);
				view.setEnabled(true);
				Log.i("test", "--" + msg);
				// The server message is shown as is; the user can correct the fields and submit
				// again.
				Toast.makeText(SCCCertificationActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				view.setEnabled(true);
			}

			@Override
			public void onSuccess(JSONObject obj, String msg) throws JSONException {
				super.onSuccess(obj, msg);
				view.setEnabled(true);
				Toast.makeText(SCCCertificationActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
				// Calls ShowNotice on the manager singleton with "2" before closing the screen.
				ElvoViaManage.getInstance().ShowNotice("2");
				SCCCertificationActivity.this.finish();
			}
		});
	}

	/**
	 * 判断字符串是否是汉字
	 */
	public static boolean isChinese(String s) {
		// Returns true only if every char lies in 0x4E00 to 0x9FA5, inside the CJK Unified
		// Ideographs block. For example, one Latin letter makes it false, an empty string returns
		// true, and a null string throws NullPointerException.
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch < 0x4E00 || ch > 0x9FA5)
				return false;
		}
		return true;
	}
}
