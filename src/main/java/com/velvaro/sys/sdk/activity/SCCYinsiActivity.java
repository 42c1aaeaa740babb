/*
 * Shows a consent dialog for the service and privacy agreements before the game starts, and
 * remembers acceptance in shared preferences. On a later launch the saved flag skips the dialog
 * and starts the configured game activity at once. On a first launch the dialog stays hidden while
 * YSHttpTask posts channel and game ids to a server. A reply whose data field is "0" reveals the
 * dialog; any other outcome starts the game directly. Agree saves the flag and opens the game;
 * back or disagree ends the process.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpRequest;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCUIUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCYinsiActivity extends Activity implements View.OnClickListener {
	private ImageView scc_activity_yinsi_back;
	private TextView scc_activity_yinsi_tv;
	private LinearLayout scc_activity_yinsi_tv_disagree;
	private LinearLayout scc_activity_yinsi_tv_agree;
	SharedPreferences sp = null;
	private LinearLayout scc_activity_yinsi_LL;
	/***
	 * 隐私协议xie
	 */
	public String SCCSWLoginXieByYinSi = "";
	/**
	 * Both agreement URLs stay empty until initText fills them; the link spans read these fields
	 * when clicked.
	 */
	public String SCCSWLoginXieByService = "";
	private LinearLayout scc_activity_yinsi_all_ll;

	/**
	 * Builds one spannable notice and attaches it to tv. All ranges are fixed character offsets
	 * into the appended text, so editing the text moves what each range covers, and an offset past
	 * its end makes setSpan throw.
	 */
	public void initText(final Context context, TextView tv) {
		// The channel from the game config picks which agreement page is linked.
		SCCSWLoginXieByYinSi = "https://sdk.vendor.example//api/protocol_as_yinsi/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(this) + ".do";
		SCCSWLoginXieByService = "https://sdk.vendor.example//api/protocol_as_user/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(this) + ".do";
		
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append("\t\t\t\t为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于:内容分享等服务，并且需要收集相应设备信息，操作日志等，您可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。请务必审核阅读，充分理解“服务协议\"和“隐私政策\"各条款，可以阅读《服务协议》和《隐私协议》了解详细信息。\n\t\t\t\t如你同意,请点击下方的\"同意并继续\"开始接受我们的服务。\n\n进入游戏时，以下两个权限有助于方便您的游戏体验：\n\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n除以上用处外，不用其他用途，请放心游戏。");
		//重点文字高亮
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Opens the service agreement URL with whatever app handles ACTION_VIEW for it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByService));
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EB4174"));

		//先设置点击
		spannableStringBuilder.setSpan(clickableSpan, 127, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//后设置颜色
		spannableStringBuilder.setSpan(colorSpan, 127, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//最后设置文字
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(spannableStringBuilder);

		//重点文字高亮
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Opens the privacy agreement URL the same way as the first link.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByYinSi));
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#EB4174"));

		//先设置点击
		spannableStringBuilder.setSpan(clickableSpan2, 134, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//后设置颜色
		spannableStringBuilder.setSpan(colorSpan2, 134, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//最后设置文字
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(spannableStringBuilder);

		//重点文字高亮
		ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#EB4174"));

		spannableStringBuilder.setSpan(null, 210, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//后设置颜色
		spannableStringBuilder.setSpan(colorSpan3, 210, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//最后设置文字
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(spannableStringBuilder);

		//重点文字高亮
		ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#EB4174"));

		spannableStringBuilder.setSpan(null, 261, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//后设置颜色
		spannableStringBuilder.setSpan(colorSpan4, 261, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//最后设置文字
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(spannableStringBuilder);
	}

	@Override
	public void onClick(View v) {
		// Back and disagree both finish and then end the whole process, so the game never starts
		// without consent.
		if(v.getId() == ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_back"))
		{
			finish();
			System.exit(0);
		}
		else if(v.getId() == ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_tv_disagree"))
		{
			finish();
			System.exit(0);

		}
		else if(v.getId() == ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_tv_agree"))
		{
			// sp is assigned in onCreate, which returns before any click can be dispatched.
			SharedPreferences.Editor editor = sp.edit();
			//设置是否第一次进入游戏
			editor.putBoolean("isfirstYS", false);
			// commit writes synchronously, so the flag is stored before the game activity starts
			// and the next launch skips the dialog.
			editor.commit();
			// The game activity class name comes from config and is started inside this app's own
			// package.
			String className = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
			Intent intent=new Intent();
			intent.setClassName(getPackageName(),className);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SCCUIUtils.setWindowSize(SCCYinsiActivity.this);
		setContentView(ResourceUtils.getLayoutId(SCCYinsiActivity.this,"scc_activity_yinsi"));
		scc_activity_yinsi_all_ll = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_all_ll"));
		// The dialog stays hidden until the server replies with success (see onSuccess below).
		scc_activity_yinsi_all_ll.setVisibility(View.GONE);
		scc_activity_yinsi_LL = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_LL"));
		//考虑到方向
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)  {
			// Integer division runs before the multiply: a 1920x1080 landscape screen gives width
			// 1920/6=320, times 2.5 = 800, and height 1080/3=360, times 2.6 = 936.
			int width = (int) (getResources().getDisplayMetrics().widthPixels / 6 * 2.5);
			int height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 2.6);
			scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		} else {
			// Portrait on 1080x1920 gives width 1080/3=360, times 2.45 = 882, and height
			// 1920/3=640, times 1.7 = 1088.
			int width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.45);
			int height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 1.7);
			scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
		scc_activity_yinsi_back = (ImageView) findViewById(ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_back"));
		scc_activity_yinsi_back.setOnClickListener(SCCYinsiActivity.this);
		scc_activity_yinsi_tv = (TextView) findViewById(ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_tv"));
		scc_activity_yinsi_tv_disagree = (LinearLayout) findViewById(ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_tv_disagree"));
		scc_activity_yinsi_tv_disagree.setOnClickListener(this);
	    scc_activity_yinsi_tv_agree = (LinearLayout) findViewById(ResourceUtils.getId(SCCYinsiActivity.this,"scc_activity_yinsi_tv_agree"));
	    scc_activity_yinsi_tv_agree.setOnClickListener(this);
		initText(SCCYinsiActivity.this, scc_activity_yinsi_tv);
		sp = getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
		// The default true treats a fresh install, with no saved value, as a first launch.
		Boolean isFirstIn = sp.getBoolean("isfirstYS", true);
		if (!isFirstIn) {
			String className = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
			Intent intent=new Intent();
			intent.setClassName(getPackageName(),className);
			startActivity(intent);
			finish();
		}else{
			// An empty response or unparsable JSON calls onFailure, so the game starts without the
			// dialog, as for any other failure.
			new YSHttpTask("http://sdk.vendor.example/api/isOpenPolicy.html", null, new SCCHttpListener() {
				@Override
				public void onFailure(String code, String msg) {
					String className = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
					Intent intent=new Intent();
					intent.setClassName(getPackageName(),className);
					startActivity(intent);
					finish();
				}

				@Override
				public void onSuccess(JSONObject obj, String msg) throws JSONException {
					// Only a success reply makes the consent dialog appear; the game then waits
					// for agree or disagree.
					scc_activity_yinsi_all_ll.setVisibility(View.VISIBLE);
				}
			}).execute();
		}
	}

	/**
	 * Inner class, so each task keeps a reference to the activity for runOnUiThread and Toast.
	 */
	public class YSHttpTask extends AsyncTask<Void, Void, String> {
		private String url;
		private Map<String, String> params;
		private SCCHttpListener listener;

		/**
		 * params may be null; onPreExecute replaces it with a new map before doInBackground reads
		 * it.
		 */
		public YSHttpTask(String url, Map<String, String> params, SCCHttpListener listener) {
			this.url = url;
			this.params = params;
			this.listener = listener;
		}

		@Override
		protected String doInBackground(Void... voids) {
			SCCHttpRequest request = null;
			// params is non-null here because onPreExecute always runs first.
			Log.e("YISI", "url : " + url + " - " + params.toString());
			try {
				// Form POST with 30-second connect and read timeouts; only an OK status with a
				// non-empty body is returned, and everything else falls through to null.
				request = SCCHttpRequest.post(url).readTimeout(30000).connectTimeout(30000).form(params);
				if (request.ok()) {
					String result = request.body();
					if (!TextUtils.isEmpty(result)) {
						return result;
					}
				}
			} catch (Exception e) {
				final String error = e.getMessage();
				// Toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SCCYinsiActivity.this, "YISI-1 " + error, Toast.LENGTH_LONG).show();
					}
				});
				Log.e("YISI", "Exception : " + e.getMessage());
			}
			// null tells onPostExecute the request failed.
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			
			Log.e("YISI", "HttpTask_url= " + url);
			Log.e("YISI", "HttpTask_params= " + params.toString());
			Log.e("YISI", "HttpTask_response= " + response);
			// Turns Map.toString() into a query string for the log, e.g. {gameId=7, channelId=3}
			// becomes gameId=7&channelId=3.
			String query = params.toString().substring(1, params.toString().length() - 1).replaceAll(", ", "&");
			Log.e("YISI", "HttpTask_url: " + url + "?" + query);
			
			// Here onFinish is called before the early return; every other path calls it once at
			// the end.
			if (TextUtils.isEmpty(response)) {
				if (listener != null){
					Toast.makeText(SCCYinsiActivity.this, "YISI-result 是空", Toast.LENGTH_LONG).show();
					listener.onFailure("", "网络异常，请稍后再试");
					listener.onFinish();
				}
				return;
			}
			
			try {
				JSONObject json = new JSONObject(response);
				Log.e("YISI", "json= " + json);
				
				// The status is read from "data", not "code". optString also turns a numeric 0
				// into "0", so {"data":0} counts as success.
				String code = json.optString("data", "");
				String msg = json.optString("msg", "");
				Log.e("YISI", "data= " + code + " msg= " + msg);
				// A missing or empty msg is replaced with the generic network-error text before it
				// goes to any callback.
				if (StringUtils.isEmpty(msg)) {
					msg = "网络异常，请稍后再试";
				}
				if (TextUtils.equals(code, "0")) {
					//成功的话，走成功回调
					if (listener != null){
						listener.onSuccess(json, msg);
					}
				} else {
					//失败的话，走失败回调
					if (listener != null){
						listener.onFailure(code, msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SCCYinsiActivity.this, "YISI-2 " + e.getMessage(), Toast.LENGTH_LONG).show();
				Log.e("YISI", "HttpTask_url=" + e.getStackTrace());
				Log.e("YISI", "HttpTask_url=" + e.getMessage());
				if (listener != null){
					listener.onFailure("", "网络异常，请稍后再试");
				}
			}
			
			if (listener != null){
				listener.onFinish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (listener != null){
				listener.onStart();
			}
			// Creating the map here lets callers pass null, as onCreate does.
			if (params == null) {
				params = new HashMap<String, String>();
			}
			// channelId and gameId are always added and overwrite any caller values with the same
			// keys.
			params.put("channelId", SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCYinsiActivity.this));
			params.put("gameId", SCC_GameCofigUtil.get_ELVOVIA_APPID(SCCYinsiActivity.this));
		}
	}
}
