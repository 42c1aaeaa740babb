/*
 * Top-anchored, frameless quick-login DialogFragment for the first saved user. When that user's
 * name or token is empty it hands off to the main login dialog or the SDK login flow and
 * dismisses; otherwise it shows the account and starts a three-second countdown. A tap before the
 * last second cancels the countdown and goes to normal login. When the countdown finishes, the
 * saved token is verified on the server, and the response fills a new SCUserBean, global SConsts
 * fields, the saved user list and the floating view. Failures blank the saved token and mark the
 * SDK logged out.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.BuildConfig;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCBindPhoneActivity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:过渡弹框
 */

public class SCCQuickLoginDialog extends DialogFragment implements View.OnClickListener {

    private Activity context;
    private LinearLayout quickLoginLayout;
    private TextView accountText;
    private SCUserBean scUserBean;

    /**
     * 3000 ms total with 1000 ms ticks; once a tick reports at most 1000 ms left, the panel stops
     * accepting taps, so a late tap cannot cancel the timer and start a second login just as
     * verification begins.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished <= 1000) {
                quickLoginLayout.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            // scUserBean is assigned in onCreateView before the timer starts, so it is set when
            // this runs.
            loginWithToken(scUserBean.getToken());
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onAttach rather than in onCreateView.
        setStyle(STYLE_NO_FRAME, ResourceUtils.getStyleId(activity, "scc_theme"));
        this.context = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        View contentView = inflater.inflate(ResourceUtils.getLayoutId(context, "scc_quick_login_dialog"), container);

        quickLoginLayout = (LinearLayout) contentView.findViewById(ResourceUtils.getId(context, "sc_dialog_quick_login_LL"));
        quickLoginLayout.setOnClickListener(this);
        accountText = (TextView) contentView.findViewById(ResourceUtils.getId(context, "sc_dialog_quick_login_account"));
        // get(0) assumes at least one saved user; an empty list throws IndexOutOfBoundsException.
        scUserBean = ElvoViaManage.getInstance().getUser().get(0);

        // isEmpty throws if either value is null, so the saved bean must carry non-null name and
        // token.
        if (scUserBean.getUserName().isEmpty()||scUserBean.getToken().isEmpty()){
            // Login type "0" opens the main dialog with its close control hidden and starts the
            // floating view; any other value goes through Login().
            if ("0".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getContext()))) {
                SCCMainDialogSCC scSdkMainDialog =
                        new SCCMainDialogSCC(ElvoViaCenterSDK.getContext(),
                                ElvoViaCenterSDK.getSCCLoginListener());
                scSdkMainDialog.show(true);
                scSdkMainDialog.hideTitleClose();
                ElvoViaManage.getInstance().intFloatView();
            } else {
                ElvoViaManage.getInstance().Login();
            }
            // The fragment is dismissed straight away but still returns its view; the countdown is
            // never started on this path.
            dismiss();
        }else {
            accountText.setText(scUserBean.getUserName());
            countDownTimer.start();
        }


        return contentView;
    }

    @Override
    public void onClick(View v) {
        // View ids come from runtime resource lookup, so the clicked view is matched by resolving
        // the same name again.
        if (v.getId() == ResourceUtils.getId(context, "sc_dialog_quick_login_LL")) {
            // Cancelling first guarantees onFinish never fires, so token verification does not run
            // alongside the normal login.
            countDownTimer.cancel();
            dismiss();
            ElvoViaManage.getInstance().Login();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Done in onStart because the dialog's window exists by then; Gravity.TOP anchors the
        // panel to the top of the screen.
        window.setGravity(Gravity.TOP);
    }

    private void loginWithToken(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        SCCHttpUtils.post(SCCApi.TOKEN_VERIFY, map, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                // Opens the under-18 notice screen, passing the server message as the "msg" extra.
                Intent intent = new Intent(ElvoViaCenterSDK.getContext(), SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }

            @Override
            public void onSuccess(JSONObject response, String msg) throws JSONException {
                super.onSuccess(response, msg);

                JSONObject data = response.optJSONObject("data");
                // smsLoginType is read from the top-level response, not from data; a missing key
                // counts as 0, and only 2 sets isPhoneReg.
                int smsLoginType = response.optInt("smsLoginType", 0);
                if (smsLoginType == 2) {
                    SConsts.isPhoneReg = true;
                }
                // A response without a data object is treated as a failure: onFailure runs with
                // code -1 and then onFinish dismisses the dialog.
                if (data != null) {
                    int userIdInt = data.optInt("userId");
                    String token = data.optString("token");
                    SCUserBean userBean = new SCUserBean();
                    userBean.setUserName(data.optString("userName")); //账号
                    userBean.setToken(token); //token
                    userBean.setUid(userIdInt + "");
                    userBean.setUserID(userIdInt);
                    userBean.setNickname(data.optString("niceName"));
                    userBean.setEmail(data.optString("email")); //非必然
                    userBean.setActiveTime(data.optString("activeTime"));  //激活时间
                    userBean.setCreatedTime(data.optString("createdTime")); //创建时间
                    userBean.setMobile(data.optString("mobile")); //绑定手机号
                    userBean.setIsBindCard(data.optInt("isBindCard")); //是否绑卡
                    userBean.setPassword(data.optString("password")); //获取密码
                    ElvoViaCenterSDK.setLogined(true);
                    userBean.setType(1);

                    // optString yields "" rather than null for a missing mobile, so isEmpty is
                    // safe; only login type "2" forces the bind-phone screen.
                    if (userBean.getMobile().isEmpty()) {
                        String loginType = SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getContext());
                        if ("2".equals(loginType)) {
                            ElvoViaCenterSDK.getActivity().startActivity(new Intent(ElvoViaCenterSDK.getActivity(), SCCBindPhoneActivity.class));
                        }
                    }
                    SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());
                    SConsts.CUR_USERNAME = userBean.getUserName();
                    SConsts.CUR_UID = userBean.getUid();
                    SConsts.LOGIN_USEID = userBean.getUserID();
                    SConsts.CUR_TOKEN = token;
                    // Removing by name before setUser keeps a single saved entry for this account;
                    // the password is blanked after setUser and before LoginBefore receives the
                    // bean.
                    ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                    ElvoViaManage.getInstance().setUser(userBean);
                    userBean.setPassword("");
                    ElvoViaManage.getInstance().LoginBefore(true, userBean);
                    int isBindCard = data.optInt("isBindCard");
                    int statusIDC = data.optInt("statusIDC");
                    SCCLogger.e("isBindCard==" + isBindCard);
                    SCCLogger.e("statusIDC==" + statusIDC);
                    // statusIDC 1 also triggers the enter-game update, independently of the
                    // certification check below.
                    if (statusIDC == 1) {
                        SCCDataUpdateUtils.updateGoEnterGame();
                    }

                    ElvoViaCenterSDK.showFloatingView();

                    Log.d("test", "isBindCard : " + isBindCard + " statusIDC : " + statusIDC);
                    // Equivalent to isBindCard 0 with statusIDC 1 or 2; for example 0/2 shows
                    // certification when FLAG_SHIMING is set, while 1/1 never does.
                    if ((isBindCard == 0 && statusIDC == 1) || (isBindCard == 0 && statusIDC == 2)) {
                        if (BuildConfig.FLAG_SHIMING) {
                            ElvoViaManage.getInstance().showSCCCertification();
                        } else {
                            Log.d("test", "不开启");
                        }
                    }
                } else {
                    onFailure("-1", "服务器异常");
                    onFinish();
                }
            }

            @Override
            public void onFailure(String errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                // onFailure and onExcetion share the same steps: report a failed login, clear the
                // saved token and toast the message; neither dismisses the dialog, which is left
                // to onFinish.
                ElvoViaManage.getInstance().LoginBefore(false, null);
                cleanUserInfo();
                Toast.makeText(ElvoViaCenterSDK.getContext(), "Fail:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExcetion(String msg) {
                super.onExcetion(msg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                cleanUserInfo();
                Toast.makeText(ElvoViaCenterSDK.getContext(), "Error:" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Resets the third-party flag and closes the dialog once the request ends.
                SConsts.IS_THIRD_PART = false;
                dismiss();
            }
        });
    }


    /**
     * Replaces the saved entry for the current username with a bean whose token is empty and marks
     * the SDK logged out, so a later quick login that picks this entry takes the fallback path in
     * onCreateView.
     */
    private void cleanUserInfo() {
        SCUserBean userBean = new SCUserBean();
        userBean.setUserName(SConsts.CUR_USERNAME);
        userBean.setToken("");
        ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
        ElvoViaManage.getInstance().setUser(userBean);
        ElvoViaCenterSDK.setLogined(false);
    }
}
