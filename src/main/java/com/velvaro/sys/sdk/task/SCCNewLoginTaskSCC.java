/*
 * Posts a login request and turns the reply into a logged-in session, which is kept in static
 * SConsts fields and the ElvoViaManage singleton. start() calls doLogin(), which posts params to
 * url. The caller's button is disabled through enbleClickListener when the request starts and
 * re-enabled when it finishes. A reply whose data has userSizes and smsLoginType 3 opens a picker
 * of accounts, and picking one starts a second task that verifies that account's token. Any other
 * reply with data goes to loginManage, and a failure blanks the stored token and marks the SDK
 * logged out.
 */
package com.velvaro.sys.sdk.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.BuildConfig;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCBindPhoneActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCNoticeBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.ixrenix.jiyansdk.AuthHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCCNewLoginTaskSCC implements SCCBaseTask {

    private Map<String, String> params;
    private Activity mContext;
    private String url;
    /**
     * Token from the last successful reply, set in loginManage and passed to UserDataManage and
     * FinishClick.
     */
    String token = "";
    /**
     * Login kind copied onto the user and 0 unless the second constructor sets it; value 3 also
     * closes AuthHelper's login screen, and value 2 stops loginManage from calling UserDataManage
     * directly.
     */
    private int type = 0;

    private NoticeDao mNoticeDao;
    private SCCNewLoginActivity.OnEnbleClickListener enbleClickListener;
    /**
     * Set only by the first constructor; when true, a successful login shows the quick-register
     * dialog and runs UserDataManage only when that dialog is dismissed.
     */
    private boolean isQuickLogin;


    /**
     * Leaves type at 0, so the user's type comes from isQuickLogin alone.
     */
    public SCCNewLoginTaskSCC(Activity mContext, boolean isQuickLogin, String url, Map<String, String> params, SCCNewLoginActivity.OnEnbleClickListener enbleClickListener) {
        this.isQuickLogin = isQuickLogin;
        this.mContext = mContext;
        this.url = url;
        this.params = params;
        this.enbleClickListener = enbleClickListener;
        mNoticeDao = new NoticeDao(mContext);
    }


    /**
     * Leaves isQuickLogin false; showListDialog uses this form with type 1 to verify the chosen
     * account's token.
     */
    public SCCNewLoginTaskSCC(Activity mContext, String url, Map<String, String> params, int type, SCCNewLoginActivity.OnEnbleClickListener enbleClickListener) {
        this.mContext = mContext;
        this.url = url;
        this.params = params;
        this.type = type;
        this.enbleClickListener=enbleClickListener;
        mNoticeDao = new NoticeDao(mContext);

    }

    /**
     * 清除数据
     */
    private void cleanUserInfo(){
        // Stores a record under the current username with an empty token in place of the old one,
        // so the saved account no longer holds a session.
        SCUserBean user = new SCUserBean();
        user.setUserName(SConsts.CUR_USERNAME);
        user.setToken("");
        ElvoViaManage.getInstance().removeUserByAccount(user.getUserName());
        ElvoViaManage.getInstance().setUser(user);
        ElvoViaCenterSDK.setLogined(false);
    }

    /**
     * Quick-register dialog from the latest loginManage call; it is reset to null on each call, so
     * a non-null value afterwards means UserDataManage waits for its dismissal.
     */
    SCCQuickRegisterSuccessDialog dialog;
    /**
     * 执行登录
     */
    private void doLogin() {
        // Reset before each request; onSuccess sets it when the reply's top-level smsLoginType is
        // 2, and loginManage then skips UserDataManage.
        SConsts.isPhoneReg = false;
        SCCHttpUtils.post(url, params, new SCCHttpListener() {

            @Override
            public void onStart() {
                super.onStart();
                // Keeps the login button disabled while the request is in flight; onFinish
                // re-enables it.
                enbleClickListener.EnbleClick(false);
            }

            @Override
            public void onExcetion(String exception) {
                super.onExcetion(exception);
                // Reports the failed login to the manager with no user before the stored token is
                // cleared.
                ElvoViaManage.getInstance().LoginBefore(false,null);
                cleanUserInfo();
                Toast.makeText(mContext, "Error:" +exception, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                ElvoViaManage.getInstance().LoginBefore(false,null);
                cleanUserInfo();
                Toast.makeText(mContext, "Fail:"+msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears IS_THIRD_PART and re-enables the button once the request finishes,
                // whatever the outcome.
                SConsts.IS_THIRD_PART=false;
                enbleClickListener.EnbleClick(true);
            }

            @Override
            public void onSuccess(JSONObject object, String msg) throws JSONException {
                super.onSuccess(object, msg);
                JSONObject data = object.optJSONObject("data");
                // Reads smsLoginType from the top-level object, while the multi-account check
                // below reads the one inside data.
                if (object.optInt("smsLoginType",0) == 2) {
                    SConsts.isPhoneReg = true;
                }
                if (data != null) {
                    SCCLogger.i("SConsts.userSizes==》"+data.has("userSizes"));
                    int smsLoginType = data.optInt("smsLoginType");

                    // Multiple accounts: for example, users holding two entries named a and b
                    // gives the picker ["a","b"], and the chosen index maps back to the same entry
                    // in arrayDuo.
                    if (data.has("userSizes") && smsLoginType == 3) {
                        JSONArray arrayDuo = data.getJSONArray("users");
                        String[] userName = new String[arrayDuo.length()];
                        for (int i = 0; i < arrayDuo.length(); i++) {
                            userName[i] = ((JSONObject) arrayDuo.get(i)).optString("userName");
                        }
                        showListDialog(userName,arrayDuo);

                    } else {
                        loginManage(data);
                    }

                } else {
                    // A reply without data counts as a failure with code -1; onFinish is then
                    // called directly so the button comes back and IS_THIRD_PART is cleared.
                    onFailure("-1", "服务器异常");
                    onFinish();
                }


            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                enbleClickListener.EnbleClick(true);
                // Under-18 reply: the button is re-enabled and SCCUn18AgeShowAlterActivity opens
                // with the server message, started from the SDK's own context.
                Intent mIntent=new Intent(mContext, SCCUn18AgeShowAlterActivity.class);
                mIntent.putExtra("msg",msg);
                ElvoViaCenterSDK.getContext().startActivity(mIntent);
            }
        });
    }
    /**
     * Builds the user from data and marks the SDK logged in. The session is then stored at one of
     * three points: when the quick-register dialog is dismissed, right away, or not here when type
     * is 2 or phone registration was flagged.
     */
    private void loginManage(JSONObject data){
        dialog = null;
        int userID = data.optInt("userId");
        token = data.optString("token");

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
        user.setIsBindCard(data.optInt("isBindCard"));
        user.setPassword(data.optString("password"));


        ElvoViaCenterSDK.setLogined(true);

        // Every branch stores type on the user; only type 3 also closes AuthHelper's login
        // activity.
        if (type == 2) {
            user.setType(type);
        }else if(type == 1){
            user.setType(type);
        }else if(type == 3){
            user.setType(type);
            AuthHelper.closeLoginActivity();
        }else{
            user.setType(type);
        }

        /** 是否是快速注册 */
        if (isQuickLogin) {
            // Without an SDK context no dialog is built, so dialog stays null and the ordinary
            // path below runs with the original type.
            if (ElvoViaCenterSDK.getContext()!=null) {
                user.setType(2);
                dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(),user.getUserName(),user.getPassword(),user.getToken());
                dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
                    @Override
                    public void onClick() {
                        // The session is stored only when the user dismisses the dialog that shows
                        // the new account's name and password.
                        UserDataManage(user, token, data);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
        if (dialog == null) {
            // Example: type 1 with isPhoneReg false stores the session now, while type 2 or a
            // phone-registration reply does not store it here.
            if (type != 2 && !SConsts.isPhoneReg) {
                UserDataManage(user, token, data);
            }
        }
        // Called even while the quick-register dialog is still open, so the caller can receive the
        // user before UserDataManage has run.
        enbleClickListener.FinishClick(user, token, data);
    }
    /**
     * Adds a notice for the current username only when the DAO query for its nav id, id and time
     * returns zero or less, so notices already stored are not added again.
     */
    private void saveNotice(ArrayList<SCNoticeBean> datas) {
        for (SCNoticeBean noticeBean : datas) {
            if (mNoticeDao.query(SConsts.CUR_USERNAME, noticeBean.navId, noticeBean.id, noticeBean.time) <= 0) {
                mNoticeDao.add(SConsts.CUR_USERNAME, noticeBean.id, noticeBean.navId, noticeBean.time);
            }
        }
    }



    /**
     * Lists account names in a dialog that cannot be cancelled. Picking one starts a type 1
     * token-verify task with that entry's token, and that task's listener finishes mContext on any
     * EnbleClick call, true or false.
     */
    private void showListDialog(String[] userName, JSONArray arrayDuo) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(mContext);
        listDialog.setItems(userName, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    JSONObject jsonObject = (JSONObject) arrayDuo.get(which);

                    Map<String, String> params = new HashMap<>();
                    // An entry without a token sends an empty string.
                    params.put("token", jsonObject.optString("token", ""));
                    new SCCNewLoginTaskSCC(mContext, SCCApi.TOKEN_VERIFY, params,1, new SCCNewLoginActivity.OnEnbleClickListener() {
                        @Override
                        public void EnbleClick(Boolean enable) {
                            mContext.finish();
                        }

                        @Override
                        public void FinishClick(SCUserBean user, String token, JSONObject data) {

                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        listDialog.setCancelable(false);
        listDialog.show();
    }


    /**
     * EnbleClick toggles the caller's input; FinishClick receives the user, token and raw data
     * after a login.
     */
    public interface OnEnbleClickListener{
        void EnbleClick(Boolean Click);

        void FinishClick( SCUserBean user, String token,JSONObject data);
    }



    /**
     * 刷新游戏内信息
     */
    public void UserDataManage(SCUserBean user,String token,JSONObject data) {
        /**
         * 没有收集到手机号时强制收集手机号
         */
        if (user.getMobile().isEmpty()&&"2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext))) {
            // When the user has no mobile and the configured login type is "2", the phone-binding
            // screen opens, but the session is still stored below without waiting for it.
            ElvoViaCenterSDK.getActivity().startActivity(new Intent(ElvoViaCenterSDK.getActivity(), SCCBindPhoneActivity.class));
        }

        SCCLogger.i("SConsts.CUR_UID==" + user.getUid());
        // Publishes the session in static SConsts fields that other tasks read; for example, the
        // payment task sends CUR_TOKEN.
        SConsts.CUR_USERNAME = user.getUserName();
        SConsts.CUR_UID = user.getUid();
        SConsts.LOGIN_USEID = user.getUserID();
        SConsts.CUR_TOKEN = token;

        // Replaces any stored record for this username. The password is blanked only after
        // setUser, so LoginBefore receives the user with an empty password.
        ElvoViaManage.getInstance().removeUserByAccount(user.getUserName());
        ElvoViaManage.getInstance().setUser(user);
        user.setPassword("");
        ElvoViaManage.getInstance().LoginBefore(true,user);


        int isBindCard = data.optInt("isBindCard");
        int statusIDC = data.optInt("statusIDC");

        SCCLogger.e("isBindCard==" + isBindCard);
        SCCLogger.e("statusIDC==" + statusIDC);

        // statusIDC 1 triggers the enter-game update before the floating view is shown.
        if (statusIDC==1){
            SCCDataUpdateUtils.updateGoEnterGame();
        }

        ElvoViaCenterSDK.showFloatingView();

        Log.d("test", "isBindCard : " + isBindCard + " statusIDC : " + statusIDC);

        // Shows the certification prompt only when isBindCard is 0 with statusIDC 1 or 2 and
        // BuildConfig.FLAG_SHIMING is on; for example, isBindCard 0 with statusIDC 2 shows it,
        // while isBindCard 1 never does.
        if ((isBindCard == 0 && statusIDC == 1) || (isBindCard == 0 && statusIDC == 2)) {
            if (BuildConfig.FLAG_SHIMING) {
                ElvoViaManage.getInstance().showSCCCertification();
            }else {
                Log.d("test","不开启");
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
