/*
 * Runs a login request and applies its outcome to SDK-wide state. doLogin posts the params to url,
 * and the HTTP callbacks show the progress dialog on start and hide it on finish. On success, the
 * reply's data object (or the first listed account in the multi-account case) becomes an
 * SCUserBean. That bean is written to SConsts and ElvoViaManage, handed to the listener, and then
 * may trigger real-name verification and the floating view. On any failure, cleanUserInfo marks
 * the user logged out and clears the stored token before a toast is shown.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.BuildConfig;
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
import com.velvaro.sys.sdk.utils.AdDao;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;
import com.ixrenix.jiyansdk.AuthHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the login params to url, shows a progress dialog while waiting, and on success stores the
 * user in SConsts and ElvoViaManage before notifying the listener.
 */
public class SCCLoginTaskSCC implements SCCBaseTask {

	private String url;
	private Context mContext;
	private Map<String, String> params;
	private SCCLoginListener mSCCLoginListener;
	/**
	 * Must be non-null, because onStart, onFinish and onSuccess call it without a check.
	 */
	private SCCBaseDialog mDialog;
	private NoticeDao mNoticeDao;
	/**
	 * Declared but never assigned in this class, so it stays false.
	 */
	private boolean isChangeAccount;

	/**
	 * Set only by the first constructor; when true, a successful login also shows the
	 * quick-register success dialog.
	 */
	private boolean isQuickLogin;

	// 快速登录成功后，还需要弹出注册成功的账号和密码
	public SCCLoginTaskSCC(Context context, boolean isQuickLogin, String url, Map<String, String> params,
						   SCCLoginListener loginListener, SCCBaseDialog mDialog) {
		// This path leaves type at its default of 0.
		this.isQuickLogin = isQuickLogin;
		this.mContext = context;
		this.url = url;
		this.params = params;
		this.mSCCLoginListener = loginListener;
		this.mDialog = mDialog;
		mNoticeDao = new NoticeDao(context);
		mAdDao = new AdDao(context);
	}
	private AdDao mAdDao;


	/**
	 * Copied onto the user bean on success; only the value 3 has an extra effect, which closes the
	 * AuthHelper login activity.
	 */
	private int type = 0;
	/**
	 * This constructor leaves isQuickLogin false, so the quick-register dialog never appears for
	 * logins started here.
	 */
	public SCCLoginTaskSCC(Context context, String url, Map<String, String> params,
						   SCCLoginListener loginListener, SCCBaseDialog mDialog, int type) {
		this.mContext = context;
		this.url = url;
		this.params = params;
		this.mSCCLoginListener = loginListener;
		this.mDialog = mDialog;
		this.type = type;
		mNoticeDao = new NoticeDao(context);
		mAdDao = new AdDao(context);
	}

	@Override
	public void start() {
		doLogin();
	}

	private void doLogin(){
		SCCHttpUtils.post(url, params, new SCCHttpListener() {

			@Override
			public void onStart() {
				super.onStart();
				mDialog.buildProgressDialog(
						new SCCLoginingDialogSCC(mDialog.getContext()))
						.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Clears the global third-party flag after every request that reaches finish,
				// whatever its outcome.
				SConsts.IS_THIRD_PART = false;
				mDialog.dismissProgressDialog();
			}

			@Override
			public void onExcetion(String error) {
				super.onExcetion(error);
				// The listener is told first, and only then is the stored user cleared and the
				// toast shown.
				if (mSCCLoginListener != null) {
					mSCCLoginListener.onFailure();
				}
				// 登录失败，清空用户信息
				cleanUserInfo();
				Toast.makeText(mContext, "Error:" + error, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFailure(String errorNo, String errorMsg) {
				super.onFailure(errorNo, errorMsg);
				if (mSCCLoginListener != null) {
					mSCCLoginListener.onFailure();
				}
				// 登录失败，清空用户信息
				cleanUserInfo();
				Toast.makeText(mContext, "Fail:" + errorMsg, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(JSONObject result, String message)
					throws JSONException {
				super.onSuccess(result, message);
				JSONObject data = result.optJSONObject("data");
				if (null != data) {
					// The login dialog is closed before parsing, so it is gone even if the parsing
					// below throws.
					mDialog.dismiss();

                    SCCLogger.i("SConsts.userSizes==》"+data.has("userSizes"));
                    if (data.has("userSizes")){
						int smsLoginType = data.optInt("smsLoginType");
						SCCLogger.i("SConsts.smsLoginType=="+smsLoginType);
						if (smsLoginType == 1){
						}else if (smsLoginType == 2){
						}else if (smsLoginType == 3){//多账号：取第一个账号
							SCCLogger.i("SConsts.smsLoginType=>>多账号");
							int sizes  = data.optInt("userSizes");
							if (sizes>0){
								// getJSONArray throws JSONException when users is absent, and that
								// exception leaves onSuccess, which declares it; after the loop,
								// data refers to the first listed account.
								JSONArray userLists = data.getJSONArray("users");
								for (int i = 0; i < userLists.length(); i++) {
									data = (JSONObject) userLists.get(0);
								}
							}
						}
					}

					// A missing userId reads as 0, so the uid becomes "0" and LOGIN_USEID becomes
					// 0.
					int userID = data.optInt("userId");
					String token = data.optString("token");
					SCUserBean userBean = new SCUserBean();
					userBean.setUserName(data.optString("userName"));
					userBean.setToken(token);
					userBean.setUid(userID + "");
					userBean.setUserID(userID);
					userBean.setNickname(data.optString("niceName"));
					userBean.setEmail(data.optString("email"));
					userBean.setActiveTime(data.optString("activeTime"));
					userBean.setCreatedTime(data.optString("createdTime"));
					userBean.setMobile(data.optString("mobile"));
					userBean.setIsBindCard(data.optInt("isBindCard"));
					// The password is needed only by the quick-register dialog below and is
					// cleared before the bean is stored or passed on.
					userBean.setPassword(data.optString("password"));

					// 登录成功，保存登录状态
					ElvoViaCenterSDK.setLogined(true);

					if (type == 2){
						userBean.setType(type);
					}else if (type == 1){
						userBean.setType(type);
					}else if (type == 3){
						userBean.setType(type);
						AuthHelper.closeLoginActivity();
					}else {
						userBean.setType(type);
					}

					// 如果是快速登录，弹出注册成功界面
					if (isQuickLogin && ElvoViaCenterSDK.getContext() != null) {
						// A quick login forces type 2 whatever was set above, but only when the
						// SDK context exists.
						userBean.setType(2);
						SCCQuickRegisterSuccessDialog successDialog =new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK
								.getContext(), userBean.getUserName(), userBean.getPassword(), userBean.getToken());
						successDialog.show();
					}
					// From this point on, the stored bean and the listener's bean both have an
					// empty password.
					userBean.setPassword("");



					String mobile =userBean.getMobile();
					if (!mobile.isEmpty()){
					}

					SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());

					// 保存最新的用户登录信息，避免切换时游戏服务器拿不到用户Id
					SConsts.CUR_USERNAME = userBean.getUserName();
					SConsts.CUR_UID = userBean.getUid();
					SConsts.LOGIN_USEID = userBean.getUserID();
					SConsts.CUR_TOKEN = token;
					ElvoViaManage.getInstance().removeUserByAccount(
							userBean.getUserName());
					ElvoViaManage.getInstance().setUser(userBean);

					// 保存用户信息
					if (mSCCLoginListener != null) {

						// This notice is tied to the listener check, so it is skipped when no
						// listener is set.
						if (userBean.getIsBindCard() == 1) {
							ElvoViaManage.getInstance().ShowNotice("2");
						}

						mSCCLoginListener.onSuccess(userBean);
					}

					// These are read again from data, which after the multi-account step is the
					// chosen account's object.
					int isBindCard = data.optInt("isBindCard");
					int isRealName = data.optInt("statusIDC");
					SCCLogger.e("isBindCard==" + isBindCard);
					SCCLogger.e("statusIDC==" + isRealName);

					// The condition is the same as isBindCard 0 with statusIDC 1 or 2. For
					// example, isBindCard 0 with statusIDC 2 opens verification only when
					// FLAG_SHIMING is set and skips updateGoEnterGame, while statusIDC 1 can do
					// both.
					if ((isBindCard == 0 && isRealName == 1) || (isBindCard == 0 && isRealName == 2)) {
						if (BuildConfig.FLAG_SHIMING) {
							realverify();
						} else {
							Log.d("test", "不开启");
						}
					}
					if (isRealName == 1) {
						SCCDataUpdateUtils.updateGoEnterGame();
					}


					// Runs on every success that has a data object, after the listener has been
					// notified.
					ElvoViaCenterSDK.showFloatingView();

				} else {
					// A reply without data is treated like a server failure, so the listener gets
					// onFailure and cleanUserInfo runs.
					onFailure("-1", "服务器异常");
				}
			}

			// 未满18岁，不允许进入游戏
			@Override
			public void onSuccessButUn18UnEnter(String message) throws JSONException {
				super.onSuccessButUn18Enter(message);
				// Only shows the server message; the button only logs, so no listener callback
				// fires and no user is stored.
				SCCUn18AgeShowAlterDialog.show(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("test", "确认 未满18岁，不给进游戏");
					}
				});

			}
		});

	}

	/**弹出实名认证界面**/
	private void realverify() {
		// Any exception while building or showing the dialog is printed and swallowed, so login
		// success is not affected.
		try {
			SCCVersionAndAuthenticationDialogSCC dialog = new SCCVersionAndAuthenticationDialogSCC(ElvoViaCenterSDK.getContext());
			dialog.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存已经展示过的公告
	 * @param noticeBeans
	 */
	private void saveNotice(ArrayList<SCNoticeBean> noticeBeans) {
		for (SCNoticeBean noticeBean : noticeBeans) {
			int count = mNoticeDao.query(
					SConsts.CUR_USERNAME,
					noticeBean.navId,
					noticeBean.id,
					noticeBean.time);
			if (count <= 0) {
				mNoticeDao.add(SConsts.CUR_USERNAME, noticeBean.id, noticeBean.navId, noticeBean.time);
			}
		}
	}

	/**
	 * Uses the name from the last successful login, not from the failed request's params.
	 */
	private void cleanUserInfo() {
		// Replacing the entry with an empty-token bean keeps that account listed while it holds no
		// usable token.
		SCUserBean terminateUser = new SCUserBean();
		terminateUser.setUserName(SConsts.CUR_USERNAME);
		terminateUser.setToken("");
		ElvoViaManage.getInstance().removeUserByAccount(terminateUser.getUserName());
		ElvoViaManage.getInstance().setUser(terminateUser);

		// 清空用户自动登录信息
		ElvoViaCenterSDK.setLogined(false);

		// 清空输入框密码信息
		if (mDialog != null && mDialog instanceof SCCMainDialogSCC) {
			((SCCMainDialogSCC) mDialog).cleanPassword();
		}
	}

	@Override
	public void end() {
		
	}
}
