/*
 * Runs a login request for a dialog and reports the result to SCCLoginListener. start() calls
 * doLogin(), which shows a logging-in progress dialog through mDialog, posts params to url and
 * dismisses the progress when the request finishes. On success it builds the user from data,
 * stores it in SConsts and ElvoViaManage, notifies the listener and may open real-name
 * verification. On failure it notifies the listener, blanks the stored token and clears the main
 * dialog's password.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCNoticeBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCBaseDialog;
import com.velvaro.sys.sdk.dialog.SCCLoginingDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>登录接口异步请求</p>
 */
public class SCCSwGetPhoneTaskSCC implements SCCBaseTask {

	private Context mContext;
	private SCCBaseDialog mDialog;
	private Map<String, String> params;
	private SCCLoginListener mSCCLoginListener;
	private NoticeDao mNoticeDao;
	private boolean isChangeAccount;
	private boolean isQuickLogin;
	private String url;
	/**
	 * 0 unless the first constructor sets it; it is copied onto the user and replaced by 2 for a
	 * quick register when a context exists.
	 */
	private int type = 0;

	public SCCSwGetPhoneTaskSCC(Context context, String url, Map<String, String> params, SCCLoginListener listener, SCCBaseDialog baseDialog,int type) {
		this.mContext = context;
		this.url = url;
		this.params = params;
		this.mSCCLoginListener = listener;
		this.mDialog = baseDialog;
		this.type = type;
		mNoticeDao = new NoticeDao(context);
	}
	/**
	 * Leaves type at 0, so only isQuickLogin can change the user's type.
	 */
	public SCCSwGetPhoneTaskSCC(Context context, boolean isQuickLogin, String url, Map<String, String> params, SCCLoginListener listener, SCCBaseDialog baseDialog) {
		this.isQuickLogin = isQuickLogin;
		this.mContext = context;
		this.url = url;
		this.params = params;
		this.mSCCLoginListener = listener;
		this.mDialog = baseDialog;
		mNoticeDao = new NoticeDao(context);
	}

	/**
	 * 清除数据
	 */
	private void cleanUserInfo(){
		SCUserBean user = new SCUserBean();
		user.setUserName(SConsts.CUR_USERNAME);
		user.setToken("");
		ElvoViaManage.getInstance().removeUserByAccount(user.getUserName());
		ElvoViaManage.getInstance().setUser(user);
		ElvoViaCenterSDK.setLogined(false);

		// Only a SCCMainDialogSCC has its password field cleared; other dialogs are left as they
		// are.
		if (mDialog!=null&&mDialog instanceof SCCMainDialogSCC) {
			((SCCMainDialogSCC) mDialog).cleanPassword();
		}
	}

	private void doLogin() {
		SCCHttpUtils.post(url, params, new SCCHttpListener() {

			@Override
			public void onStart() {
				super.onStart();
				// mDialog must be non-null, because onStart, onFinish and onSuccess call it
				// directly.
				mDialog.buildProgressDialog(new SCCLoginingDialogSCC(mDialog.getContext())).show();
			}

			@Override
			public void onExcetion(String exception) {
				super.onExcetion(exception);
				if (mSCCLoginListener != null) {
					mSCCLoginListener.onFailure();
				}
				cleanUserInfo();
				Toast.makeText(mContext, exception, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);
				if (mSCCLoginListener != null) {
					mSCCLoginListener.onFailure();
				}
				cleanUserInfo();
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
                // Clears IS_THIRD_PART and removes the progress dialog, whatever the outcome.
                SConsts.IS_THIRD_PART=false;
				mDialog.dismissProgressDialog();
			}

			@Override
			public void onSuccess(JSONObject object, String msg) throws JSONException {
				super.onSuccess(object, msg);

				JSONObject data = object.optJSONObject("data");
				if (data != null) {

					// Closes the owning dialog as soon as data is present, before the user is
					// stored.
					mDialog.dismiss();

					int userID = data.optInt("userId");
					String token = data.optString("token");

					final SCUserBean user = new SCUserBean();
					user.setUserName(data.optString("userName"));
					user.setToken(token);
					user.setUid("" + userID);
					user.setUserID(userID);
					user.setNickname(data.optString("niceName"));
					user.setEmail(data.optString("email"));
					user.setActiveTime(data.optString("activeTime"));
					user.setCreatedTime(data.optString("createdTime"));
					user.setMobile(data.optString("mobile"));
					user.setPassword(data.optString("password"));

					ElvoViaCenterSDK.setLogined(true);

					if (type == 2) {
						user.setType(type);
					}else if(type == 1){
						user.setType(type);
					}else{
						user.setType(type);
					}

					/** 是否是快速注册 */
					if (isQuickLogin) {
						if (ElvoViaCenterSDK.getContext()!=null) {
							user.setType(2);
							SCCQuickRegisterSuccessDialog dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(),user.getUserName(),user.getPassword(),user.getToken());
							dialog.show();
						}
					}
					// Blanked after the quick-register dialog received it, so the stored user
					// carries no password.
					user.setPassword("");
					user.getMobile().isEmpty();

					SCCLogger.i("SConsts.CUR_UID==" + user.getUid());
					SConsts.CUR_USERNAME = user.getUserName();
					SConsts.CUR_UID = user.getUid();
					SConsts.LOGIN_USEID = user.getUserID();
					SConsts.CUR_TOKEN = token;

					ElvoViaManage.getInstance().removeUserByAccount(user.getUserName());
					ElvoViaManage.getInstance().setUser(user);

					// The listener receives the user before any verification prompt opens.
					if (mSCCLoginListener != null) {//登录完成
						mSCCLoginListener.onSuccess(user);
					}

					int isBindCard = data.optInt("isBindCard");
					int statusIDC = data.optInt("statusIDC");

					SCCLogger.e("isBindCard==" + isBindCard);
					SCCLogger.e("statusIDC==" + statusIDC);

					// No build flag gates this: isBindCard 0 with statusIDC 1 or 2 always opens
					// the verification dialog.
					if ((isBindCard == 0 && statusIDC == 1) || (isBindCard == 0 && statusIDC == 2)) {
						realverify();
					}
					if (statusIDC==1){
						SCCDataUpdateUtils.updateGoEnterGame();
					}
					ElvoViaCenterSDK.showFloatingView();

				} else {
					// Missing data goes to onFailure with code -1, which notifies the listener and
					// clears the user info.
					onFailure("-1", "服务器数据异常");
				}


			}

			@Override
			public void onSuccessButUn18UnEnter(String msg) throws JSONException {
				super.onSuccessButUn18Enter(msg);
				// Under-18 reply: only an alert is shown, and its button just logs, so the game is
				// not entered.
				SCCUn18AgeShowAlterDialog.show(msg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInter, int which) {
						Log.i("test","确认 未满18岁，不给进游戏");
					}
				});
			}
		});
	}
	/**
	 * Opens the authentication-URL prompt with the SDK context; any exception while building or
	 * showing it is caught and printed.
	 */
	private void realverify () {
		try {
			SCCVersionAndAuthenticationDialogSCC dialog = new SCCVersionAndAuthenticationDialogSCC(ElvoViaCenterSDK.getContext());
			dialog.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	private void saveNotice(ArrayList<SCNoticeBean> datas) {
		for (SCNoticeBean noticeBean : datas) {
			// Adds a notice only when the DAO query for its nav id, id and time returns zero or
			// less.
			if (mNoticeDao.query(SConsts.CUR_USERNAME, noticeBean.navId, noticeBean.id, noticeBean.time) <= 0) {
				mNoticeDao.add(SConsts.CUR_USERNAME, noticeBean.id, noticeBean.navId, noticeBean.time);
			}
		}
	}

	@Override
	public void start() {
		// Each start sends one login request; end does nothing.
		doLogin();
	}

	@Override
	public void end() {

	}
}
