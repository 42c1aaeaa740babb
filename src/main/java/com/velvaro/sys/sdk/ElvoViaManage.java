/*
 * Manages the login session and related UI for an Android SDK: it keeps the remembered-account
 * list, shows progress, toast and notice dialogs, drives the floating icon, and runs the one-tap
 * login flow. The account list lives in the `users` field and is mirrored into two stores: a JSON
 * array under SConsts.SCC_USER and the per-name lists kept by UtilTools. The one-tap flow starts
 * in onSWLogin. That method either requests the phone-state permission, opens SCCNewLoginActivity,
 * or starts the one-tap page, whose token goes to doLoginInSWQuick. That request updates the
 * global SConsts fields and the account list, and reports the outcome through LoginBefore.
 */
package com.velvaro.sys.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.activity.SCCCertificationActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.aps.aws.NewSCCAPStoStart;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.aps.ui.NewConfigUI;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ApkUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.TapGameUtil;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Singleton reached through getInstance; every mutable field below belongs to that one shared
 * instance.
 */
public class ElvoViaManage {
	private static ElvoViaManage instance;
	private SCCConfigurableFloatView mFloatView;
	private Dialog progressDialog =null;

	/**
	 * Both agreement URLs are built from the channel id once, when the instance is constructed, so
	 * the channel id must already be set before the first getInstance call.
	 */
	public String SCCSWLoginXieByYinSi="https://sdk.platform.example//api/protocol_as_yinsi/"+ElvoViaCenterSDK.getChannelId()+".do";
	public String SCCSWLoginXieByService="https://sdk.platform.example//api/protocol_as_user/"+ElvoViaCenterSDK.getChannelId()+".do";
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ElvoViaManage getInstance() {
		if (instance == null) {
			instance = new ElvoViaManage();
		}
		return instance;
	}

	/**
	 * Holds the timer of the most recent ToastDialog; a newer call replaces it.
	 */
	private CountDownTimer toastTimer;
	/**
	 * Shows a non-cancelable message dialog, 300 by 110 pixels and centered, and dismisses it
	 * through a 3000 ms timer; the 1000 ms ticks do nothing.
	 */
	public void ToastDialog(final Activity activity, String msg, int val, int delay){
		final Dialog dialog = new Dialog(activity, ResourceUtils.getStyleId(activity,"scc_progress_dialog"));
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(ResourceUtils.getLayoutId(activity,"scc_dialog_toast"), null);
		final TextView text = (TextView) view.findViewById(ResourceUtils.getId(activity,"scc_dialog_toast_tv"));
		text.setText(msg);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = 300;
		lp.height = 110;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);


		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		toastTimer = new CountDownTimer(3000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Clears the shared field only when it still points at this timer, so an older
				// dialog finishing does not drop the timer of a newer one.
				if (toastTimer == this) {
					toastTimer.cancel();
					toastTimer = null;
				}
			}
		}.start();

	}

	/**
	 * The update step only runs when a store app id is configured; without one, the OK button just
	 * closes the dialog.
	 */
	private void CheckGameDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
		builder.setTitle("游戏更新");
		builder.setMessage("游戏存在新版本请及时更新。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!TextUtils.isEmpty(SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(activity))) {
					Toast.makeText(activity, "游戏存在新版本请及时更新",Toast.LENGTH_SHORT).show();
					TapGameUtil.updateGameAndFailToWebInTapTap(activity, SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(activity), SCC_GameCofigUtil.get_ELVOVIA_TAP_WEB(activity));
				}
			}
		});
		builder.show();
	}

	/**
	 * Remembered accounts, kept with the most recent login first; setUser inserts at index 0.
	 */
	private ArrayList<SCUserBean> users = new ArrayList<>();

	/**
	 * Rebuilds the account list by merging the stored JSON array with the UtilTools name list,
	 * then writes the result back to both stores. JSON entries come first and keep their order.
	 * Names from the UtilTools list are appended only if no JSON entry has the same name. Example:
	 * JSON [a, b] and list [b, c] give [a, b, c]. Empty names are skipped from both sources.
	 */
	public void initUSer(){
		users.clear();
		List<String>userNames = UtilTools.getUserNameList();
		Log.d("Mira",userNames.toString());
		ArrayList<SCUserBean> listedUsers = new ArrayList<>();
		if (userNames.size()>0){
			for (String s : userNames) {
				if (TextUtils.isEmpty(s)){
					continue;
				}
				String token = UtilTools.getTokenByUserName(s);
				SCUserBean u =new SCUserBean();
				u.setToken(token);
				u.setUserName(s);
				listedUsers.add(u);
			}
		}
		ArrayList<SCUserBean> jsonUsers = new ArrayList<>();
		String userJson = SpUtil.getInstance().getString(SConsts.SCC_USER,"");
		// An empty stored string is not a JSON array, so it throws into the catch and leaves
		// jsonUsers empty.
		if (userJson !=null){
			try {
				JSONArray jsonArray = new JSONArray(userJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					SCUserBean u = new SCUserBean();
					// Entries without a userName are dropped, so they disappear from the store
					// when it is rewritten below.
					if (!TextUtils.isEmpty(jsonObject.optString("userName",""))){
						u.setUserName(jsonObject.optString("userName"));
						u.setToken(jsonObject.optString("token"));
						jsonUsers.add(u);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		users.addAll(jsonUsers);
		for (SCUserBean user : listedUsers) {
			boolean isNew =true;
			if (jsonUsers.size()>0){
				for (SCUserBean userBean : jsonUsers) {
					if (userBean.getUserName().equals(user.getUserName())){
						isNew = false;
						break;
					}
				}
			}
			if (isNew){
				users.add(user);
			}
		}
		// Writes every merged name and token back through UtilTools, so names that only existed in
		// the JSON array are added to that store too.
		for (SCUserBean user : users) {
			UtilTools.updateUserNameList(user.getUserName());
		}

		for (SCUserBean user : users) {
			UtilTools.saveUserToken(user.getUserName(),user.getToken());
		}
		try {
			JSONArray jsonArray = new JSONArray();
			for (SCUserBean user : users) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.putOpt("userName",user.getUserName());
				jsonObject.putOpt("token",user.getToken());
				jsonArray.put(jsonObject);
			}
			userJson= jsonArray.toString();
			SpUtil.getInstance().putString(SConsts.SCC_USER,userJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Drops every entry whose name equals userName, so duplicates go as well, and rewrites the
	 * JSON store. The field gets a new list object, so a list obtained earlier from getUser no
	 * longer reflects later changes.
	 */
	public void removeUserByAccount(String userName){
		ArrayList<SCUserBean> remaining = new ArrayList<>();
		for (SCUserBean user : users) {
			if (user.getUserName().equals(userName)
			){

			}else {
				remaining.add(user);
			}
		}
		users = remaining;
		try {
			JSONArray jsonArray = new JSONArray();
			for (SCUserBean user : users) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.putOpt("userName",user.getUserName());
				jsonObject.putOpt("token",user.getToken());
				jsonArray.put(jsonObject);
			}
			String userJson= jsonArray.toString();
			SpUtil.getInstance().putString(SConsts.SCC_USER,userJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Adds to the front without removing an older entry of the same name, so callers run
	 * removeUserByAccount first. Example: [a, b] with a new login for b becomes [a], then [b, a].
	 */
	public void setUser(SCUserBean user){
		//新登录的放在第一位
		users.add(0,user);
		ArrayList<SCUserBean> usersCopy = new ArrayList<>();
		usersCopy.addAll(users);
		try {
			JSONArray jsonArray = new JSONArray();
			for (SCUserBean u : usersCopy) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.putOpt("userName",u.getUserName());
				jsonObject.putOpt("token",u.getToken());
				jsonArray.put(jsonObject);
			}
			String userJson= jsonArray.toString();
			SpUtil.getInstance().putString(SConsts.SCC_USER,userJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (SCUserBean u : usersCopy) {
			UtilTools.updateUserNameList(u.getUserName());
		}
		for (SCUserBean u : usersCopy) {
			UtilTools.saveUserToken(u.getUserName(),u.getToken());
		}
	}
	/**
	 * Returns the live field, not a copy.
	 */
	public ArrayList<SCUserBean> getUser(){
		return users;
	}
	//检测游戏版本
	public void CheckGameVersion(final Activity activity){
		Map<String, String> reqParams = new HashMap<>();
		String cur_version = UtilTools.getVersionName(activity);
		reqParams.put("gameVersion", cur_version);
		SCCHttpUtils.post(SCCApi.CheckGameVersion, reqParams, new SCCHttpListener() {
			@Override
			public void onSuccess(JSONObject jsonObject, String msg) throws JSONException {
				if (!TextUtils.isEmpty(SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(activity))) {
					Toast.makeText(activity, "游戏存在新版本请及时更新",Toast.LENGTH_LONG).show();
					TapGameUtil.updateGameAndFailToWebInTapTap(activity, SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(activity), SCC_GameCofigUtil.get_ELVOVIA_TAP_WEB(activity));
				}
			}

		});
	};


    /**
     * Fetches notice data and opens SCCNoticeActvity with it as a JSON string. For reqType "2",
     * nothing opens when both vipAd and general are 0 or missing. Other types always open.
     */
    public void ShowNotice(final String reqType) {
        Map<String, String> reqParams = new HashMap<>();
		reqParams.put("reqType", reqType);
        SCCHttpUtils.post(SCCApi.Notice, reqParams, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) throws JSONException {
                final JSONObject data = jsonObject.optJSONObject("data");
				int vipAd = data.optInt("vipAd",0);
				int general = data.optInt("general",0);
				if("2".equals(reqType)&&vipAd==0&&general==0){
					return;
				}
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNoticeActvity.class);
                intent.putExtra("data", data.toString());
                // NEW_TASK is added because the activity is started from a callback rather than
                // from the current activity's own flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ElvoViaCenterSDK.getActivity().startActivity(intent);
            }
        });
    }

	/**
	 * Reports the login result to the SDK listener. On success it clears the hide-float flag,
	 * requests notice type "2" for card-bound users, marks the session logged in, and warns with a
	 * toast if the token is empty. On failure, userBean is never read, so callers pass null. The
	 * method also clears the quick-login flag.
	 */
	public void LoginBefore(Boolean isSuccess,SCUserBean userBean){
		if(isSuccess){

			SpUtil.getInstance().putBoolean(SConsts.isActiveHideFloat, false);
			if(userBean.getIsBindCard()==1){
				ElvoViaManage.getInstance().ShowNotice("2");
			}

			SpUtil.getInstance().putBoolean(SConsts.LoginED,true);
			if(userBean.getToken().isEmpty()){
				Toast.makeText(ElvoViaCenterSDK.getActivity(),"返回token为空",Toast.LENGTH_SHORT).show();
			}
			ElvoViaCenterSDK.getSCCLoginListener().onSuccess(userBean);
		}else{
			ElvoViaCenterSDK.getSCCLoginListener().onFailure();
			SConsts.IsQuickLogining = false;
		}
	}
    public void hideFloat() {
		SCCLogger.d("隐藏悬浮图标");
		if (mFloatView != null) {
			mFloatView.hide();
		}
	}

    /**
     * Creates the floating view once; showFloat does nothing until this has run.
     */
    public void intFloatView(){
		if (mFloatView==null){
			mFloatView = new SCCConfigurableFloatView(ElvoViaCenterSDK.getActivity());
		}
    }

	/**
	 * The view opens only when it exists and the SDK reports a logged-in state; otherwise the call
	 * only logs.
	 */
	public void showFloat() {
		SCCLogger.d("显示悬浮图标");
		SCCLogger.d("显示悬浮图标"+mFloatView);
		ElvoViaCenterSDK sdk = ElvoViaCenterSDK.getmCHSDK();
		SCCLogger.d("显示悬浮图标"+sdk.mLogined);
		if (mFloatView != null) {
			if (sdk.mLogined) {
				SCCLogger.d("显示悬浮图标：open");
				mFloatView.openFloat();
			}
		}
	}
	/**
	 * Dismisses any previous dialog first, so at most one progress dialog is held by the field.
	 */
	public void showProgressDialog(Context context){
		if (progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new Dialog(context, ResourceUtils.getStyleId(context,"scc_progress_dialog"));
		progressDialog.setContentView(ResourceUtils.getLayoutId(context,"scc_load_dialog"));
		progressDialog.getWindow().setBackgroundDrawableResource(ResourceUtils.getColorId(context,"scc_transparent"));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

	}

    /**
     * 消失加载
     */
    public void hideProgressDialog(){
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }
	public void showSCCCertification() {
		Intent intent = new Intent(ElvoViaCenterSDK.getActivity(),SCCCertificationActivity.class);
		ElvoViaCenterSDK.getActivity().startActivity(intent);

	}

    /**
     * Turns the two bracketed titles in the agreement sentence into colored links that open the
     * service and privacy URLs in a browser.
     */
    public void initText(final Context context, TextView mErrorView) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("已阅读并同意《用户协议》和《隐私政策》");

        //设置部分文字点击事件
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(SCCSWLoginXieByService));
                context.startActivity(intent);
            }
        };
        // Indices 6 to 12 cover the first bracketed title, 《用户协议》, five characters plus both
        // brackets. The second span, 13 to 19, skips the 和 at index 12.
        style.setSpan(service, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB4174")), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method is needed for the clickable spans to receive taps.
        mErrorView.setMovementMethod(LinkMovementMethod.getInstance());
        mErrorView.setText(style);

        ClickableSpan yinsi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(SCCSWLoginXieByYinSi));
                context.startActivity(intent);
            }
        };
        style.setSpan(yinsi, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        style.setSpan(foregroundColorSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set again so the text view shows the second link added after the first setText.
        mErrorView.setMovementMethod(LinkMovementMethod.getInstance());
        mErrorView.setText(style);

    }
	/**
	 * 打开登录页: with openYJSW_Login it goes on to the one-tap login, otherwise the account panel
	 */
	public void Login(){
		Intent intent_login = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
		intent_login.putExtra("bb",true);
		intent_login.putExtra("value",1);
		intent_login.putExtra("isError",false);
		intent_login.putExtra("toV",0);
		ElvoViaCenterSDK.getContext().startActivity(intent_login);
	}
	/**
	 * 一键登录：无权限时最多每24小时申请一次权限，否则打开登录页
	 */
	public void onSWLogin(){
		AuthHelper.setDebugMode(true);
		//判断权限
		final int  hasReadPermission  = ContextCompat.checkSelfPermission(ElvoViaCenterSDK.getActivity(),
				Manifest.permission.READ_PHONE_STATE);
		if (hasReadPermission!= PackageManager.PERMISSION_GRANTED) {//没有权限
			SConsts.IsQuickLogining = false;
			Long lastTime = System.currentTimeMillis();
			Long timeSW = SpUtil.getInstance().getLong("onSWLogin",0L);
			// A stored value of 0 means no request has ever been made.
			if (timeSW==0){
				SpUtil.getInstance().putLong("onSWLogin",lastTime);
				//请求权限
				ActivityCompat.requestPermissions(ElvoViaCenterSDK.getActivity(),
						new String[]{Manifest.permission.READ_PHONE_STATE},
						123123);
				SCCLogger.i("SW 没有权限");
				return;
			}else {
				Double timechaju = UtilTools.differHour(timeSW,lastTime);
				Log.e("scc","hour : "+timechaju);
				if (timechaju>=24){
					SpUtil.getInstance().putLong("onSWLogin",lastTime);
					//请求权限
					ActivityCompat.requestPermissions(ElvoViaCenterSDK.getActivity(),
							new String[]{Manifest.permission.READ_PHONE_STATE},
							123123);
					SCCLogger.i("SW 没有权限");
					return;
				}
			}
			// Set only on the path that opens the login activity; the permission-request paths
			// leave it false.
			SConsts.IsQuickLogining = true;
			Intent intent_login = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
			intent_login.putExtra("bb",false);
			intent_login.putExtra("value",1);
			intent_login.putExtra("isError",false);
			intent_login.putExtra("toV",0);
			ElvoViaCenterSDK.getContext().startActivity(intent_login);//启动一个一键登陆的Activity
			return;
		}
		else {
			SCCLogger.i("SW 有权限");
			boolean isPortrait = ApkUtils.isScreenOriatationPortrait(ElvoViaCenterSDK.getActivity());
			//判断手机屏幕方向
				if (isPortrait){
					SCCLogger.i("竖屏");
					NewConfigUI.configPortraitDialog(ElvoViaCenterSDK.getActivity());}
				else{
					SCCLogger.i("横屏");
					NewConfigUI.configLandscapeDialog(ElvoViaCenterSDK.getActivity());
				}


			// The first callback only logs whether the one-tap page opened; the token arrives
			// through onOK, which passes it to the server login.
			NewSCCAPStoStart.startYiJianLoginBySW(ElvoViaCenterSDK.getActivity(), new CompletionCallback() {
				@Override
				public <T> void handler(T jsonObj, JiYanException exception) {
					if( exception != null) {
						//唤起一键登录页面失败，获取错误码和错误信息
						SCCLogger.i("SW的一键登录handler回调 报错：" + exception.getDetail());
					}else{
						SCCLogger.i("SW的一键登录handler回调："  );
					}
				}
			},new SCCCompleInterface() {
				@Override
				public void onOK(String token, String operator, String id) {
					doLoginInSWQuick(ElvoViaCenterSDK.getActivity(),token,operator,id);
				}
			});
		}
	}

	/**
	 * Exchanges the one-tap token, carrier and auth code for an account. onStart and onFinish
	 * bracket the request with the progress dialog, and onFinish also clears IS_THIRD_PART.
	 */
	private void doLoginInSWQuick(final Context context, String token, String carrier, String authCode) {
		Map<String, String> reqParams = new HashMap<>();
		reqParams.put("carrier",carrier);
		reqParams.put("token",token);
		reqParams.put("authCode", authCode);
		SCCHttpUtils.post(SCCApi.YIJIAN_SW_URL, reqParams, new SCCHttpListener() {
			@Override
			public void onStart() {
				super.onStart();
				ElvoViaManage.getInstance().showProgressDialog(context);
			}
			@Override
			public void onFinish( ) {
				super.onFinish();
				SConsts.IS_THIRD_PART = false;
				ElvoViaManage.getInstance().hideProgressDialog();
			}
			@Override
			public void onSuccessButUn18UnEnter(final String msg) throws JSONException {
				// Under-18 users get the age notice screen instead of a login.
				super.onSuccessButUn18Enter(msg);
				ElvoViaManage.getInstance().hideProgressDialog();
				Intent intent = new Intent(context, SCCUn18AgeShowAlterActivity.class);
				intent.putExtra("msg",msg);
				ElvoViaCenterSDK.getContext().startActivity(intent);
			}

			@Override
			public void onSuccess(JSONObject jsonObject, String msg) throws JSONException {
				super.onSuccess(jsonObject, msg);
				JSONObject data = jsonObject.optJSONObject("data");
				// A response without data is handled as a failure with code -1, and onFinish is
				// called again so the dialog is hidden.
				if (data!=null){
					ElvoViaManage.getInstance().hideProgressDialog();
					SCCLogger.i("SConsts.userSizes==》"+data.has("userSizes"));
					if(data.has("userSizes")){
						int smsLoginType = data.optInt("smsLoginType");
						SCCLogger.i("SConsts.smsLoginType=="+smsLoginType);
						// smsLoginType 3 with a positive userSizes means several accounts matched;
						// data is replaced by the first element of users. Every field read below,
						// including isBindCard and statusIDC, then comes from that element.
						if(smsLoginType==3){
							SCCLogger.i("SConsts.smsLoginType=>>多账号");
							int userSizes=data.optInt("userSizes");
							if(userSizes>0){
								//多账号时取第一个账号
								JSONArray users=data.getJSONArray("users");
								// The loop body breaks after its first pass, so only index 0 is
								// used.
								for (int i = 0; i <users.length() ; i++) {
									data=(JSONObject)users.get(i);
									break;
								}
							}
						}
					}


					int userId=data.optInt("userId");
					String token = data.optString("token");
					SCUserBean bean=new SCUserBean();
					bean.setUserName(data.optString("userName"));
					bean.setToken(token);
					bean.setUid(userId+"");
					bean.setUserID(userId);
					bean.setNickname(data.optString("niceName"));
					bean.setEmail(data.optString("email"));
					bean.setActiveTime(data.optString("activeTime"));
					bean.setCreatedTime(data.optString("createdTime"));
					bean.setMobile(data.optString("mobile"));
					bean.setIsBindCard(data.optInt("isBindCard"));
					bean.setPassword(data.optString("password"));
					ElvoViaCenterSDK.setLogined(true);
					// Type 3 marks a one-tap login on the bean.
					bean.setType(3);
					//关闭一键登录页面
					AuthHelper.closeLoginActivity();
					SCCLogger.i("SConsts.CUR_UID=="+bean.getUid());
					SConsts.CUR_USERNAME = bean.getUserName();
					SConsts.CUR_UID =  bean.getUid();
					SConsts.LOGIN_USEID =  bean.getUserID();
					SConsts.CUR_TOKEN =  token;
					// Removing and then adding moves this account to the front of the remembered
					// list with the new token.
					ElvoViaManage.getInstance().removeUserByAccount(bean.getUserName());
					ElvoViaManage.getInstance().setUser(bean);
					// Cleared after setUser has stored only the name and token, so the listener
					// receives the bean without the password.
					bean.setPassword("");
					ElvoViaManage.getInstance().LoginBefore(true,bean);
					int isBindCard = data.optInt("isBindCard");
					int statusIdc = data.optInt("statusIDC");
					SCCLogger.e("isBindCard=="+isBindCard);
					SCCLogger.e("statusIDC=="+statusIdc);
					// statusIDC 1 triggers updateGoEnterGame; the certification check below also
					// accepts 2.
					if (statusIdc == 1) {
						SCCDataUpdateUtils.updateGoEnterGame();
					}
					ElvoViaCenterSDK.showFloatingView();
					// Certification opens only for unbound users (isBindCard 0) whose statusIDC is
					// 1 or 2, and only when BuildConfig.FLAG_SHIMING is set. For example, 0 and 2
					// open it, while 0 and 0 do not.
					if ((isBindCard == 0 && statusIdc == 1) || (isBindCard == 0 && statusIdc == 2)) {
						if (BuildConfig.FLAG_SHIMING) {
							try {
								ElvoViaManage.this.showSCCCertification();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.d("test", "不开启");
						}
					}
				}else {
					onFailure("-1","服务器异常" );
					onFinish( );
				}
			}

			@Override
			public void onExcetion(String msg) {
				super.onExcetion(msg);

				getInstance().LoginBefore(false,null);
				//未成功登陆
				SCUserBean user = new SCUserBean();
				user.setUserName(SConsts.CUR_USERNAME);
				user.setToken("");
				ElvoViaManage.getInstance().removeUserByAccount(user.getUserName());
				ElvoViaManage.getInstance().setUser(user);
				ElvoViaCenterSDK.setLogined(false);
				Toast.makeText(context, "Error:" + msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);

				getInstance().LoginBefore(false,null);
				//未成功登陆
				SCUserBean user = new SCUserBean();
				user.setUserName(SConsts.CUR_USERNAME);
				user.setToken("");
				ElvoViaManage.getInstance().removeUserByAccount(user.getUserName());
				ElvoViaManage.getInstance().setUser(user);
				ElvoViaCenterSDK.setLogined(false);
				Toast.makeText(context, "Fail:" + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
