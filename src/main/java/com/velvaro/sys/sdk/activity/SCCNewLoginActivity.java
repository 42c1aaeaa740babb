/*
 * Runs the SDK's sign-in screen as one Activity holding seven panels in one layout: account login,
 * registration, reset-code entry, new-password entry, phone login, customer service and one-click
 * registration. hideAllToShowTarget shows at most one of them at a time, keyed 1 to 7. onCreate
 * sizes the window, binds every panel's views, loads saved agreement flags and saved users, then
 * picks the first panel from the Intent extras. All clicks go through onClick, which either
 * switches panel, recording a return target in mtoV for the customer-service panel, or starts a
 * request. Logins and registrations run through SCCNewLoginTaskSCC with an OnEnbleClickListener
 * that toggles the button and finishes the activity. Code requests and password changes post
 * directly through SCCHttpUtils and pass the uid between steps through SConsts.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.task.SCCNewLoginTaskSCC;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的登录页面
 */
public class SCCNewLoginActivity extends Activity implements View.OnClickListener {

    /**
     * Holds this activity. It is set first in onCreate and used as the Context for every resource
     * lookup, toast, preference file and task in this class.
     */
    private Activity mContext;
    /**
     * Preference file scc_yinsi_info, opened in onCreate. It stores the two agreement flags so
     * that a checked box is still checked the next time the screen opens.
     */
    SharedPreferences sp = null;
    /**
     * Key for the account-login panel's agreement flag. Phone login uses a separate key, so
     * agreeing on one panel does not check the box on the other.
     */
    private String userLoginYinsiKey = "USER_LOGIN_YINSI";
    private String phoneLoginYinsiKey = "PHONE_LOGIN_YINSI";
    /**
     * Values read from sp in onCreate. They only seed isagree_login and isagree_phone_login in the
     * panel setup methods, and later toggles do not update them.
     */
    private Boolean userLoginYinsiAgreed = false, phoneLoginYinsiAgreed = false;
    /**
     * Records whether one-click registration (panel 7) was opened from account login (true) or
     * from phone login (false). The panel's back button reads it to return to the right place.
     */
    private Boolean fromPWSLogin = false;

    //顺城登录注册类型
    private String loginType;

    /**
     * Root layouts of the seven panels. hideAllToShowTarget sets all of them GONE and then makes
     * the chosen one VISIBLE.
     */
    private LinearLayout scc_dialog_login,scc_dialog_one, scc_dialog_register, scc_dialog_codepws, scc_dialog_changepws,
            scc_dialog_login_phone, scc_dialog_kefu;


    private ImageView scc_dialog_one_back;

    private LinearLayout scc_dialog_one_kefu;

    private EditText scc_dialog_one_account;

    private EditText scc_dialog_one_pws;

    private LinearLayout scc_dialog_one_btn;


    //////登录界面/////////
    private ImageView scc_dialog_login_back;

    private LinearLayout scc_dialog_login_kefu;

    private EditText scc_dialog_login_user;

    private ImageView scc_dialog_login_arrow_down;

    private EditText scc_dialog_login_pws;

    private ImageView scc_dialog_login_show;

    private ImageView scc_dialog_login_agree;

    private LinearLayout scc_dialog_login_btn;

    private LinearLayout scc_dialog_login_to_register;
    private TextView scc_dialog_login_to_register_text;

    private LinearLayout scc_dialog_login_to_CodeLogin;

    private LinearLayout scc_dialog_login_to_changePws;

    private TextView scc_dialog_login_tv;

    /**
     * Live state of the account-login agreement box. userLogin stops with a toast while it is
     * false.
     */
    private boolean isagree_login = false;
    /**
     * Tracks whether the login password is shown as plain text. The eye icon and the
     * transformation method are switched together in onClick.
     */
    private boolean isShowPWS_login = false;

    /////注册界面//////////
    private ImageView scc_dialog_register_back;

    private LinearLayout scc_dialog_register_kefu;

    private EditText scc_dialog_register_account;

    private EditText scc_dialog_register_pws;

    private ImageView scc_dialog_register_pws_show;

    private EditText scc_dialog_register_affirm;

    private ImageView scc_dialog_register_affirm_show;

    private LinearLayout scc_dialog_register_btn;

    /**
     * True when registration was reached from account login and false when it came from phone
     * login. The register back button uses it to pick panel 1 or panel 5.
     */
    private boolean isLogintoRegister = false;

    private boolean isShowPWS_register = false;
    private boolean isShowPWS_register_affirm = false;

    /////修改密码验证码界面////////
    private ImageView scc_dialog_codepws_back;

    private LinearLayout scc_dialog_codepws_kefu;

    private EditText scc_dialog_codepws_phone;

    private EditText scc_dialog_codepws_code;

    private TextView scc_dialog_codepws_get_tv;

    private LinearLayout scc_dialog_codepws_get;

    private LinearLayout scc_dialog_codepws_btn;
    /**
     * Same idea for the reset flow. When true, both the code-entry back button and a completed
     * password change return to panel 1; when false, they return to panel 5.
     */
    private boolean isLogintoChange = false;

    /////修改密码界面//////
    private ImageView scc_dialog_changepws_back;

    private LinearLayout scc_dialog_changepws_kefu;

    private EditText scc_dialog_changepws_pws;

    private ImageView scc_dialog_changepws_pws_show;

    private EditText scc_dialog_changepws_affirm;

    private ImageView scc_dialog_changepws_affirm_show;

    private LinearLayout scc_dialog_changepws_btn;

    private boolean isShowChangepws_pws = false;
    private boolean isShowChangepws_affirm = false;

    ////手机登录界面///
    private ImageView scc_dialog_login_phone_back;

    private LinearLayout scc_dialog_login_phone_kefu;

    private EditText scc_dialog_login_phone_num;

    private EditText scc_dialog_login_phone_code;

    private TextView scc_dialog_login_phone_get_tv;

    private LinearLayout scc_dialog_login_phone_get;

    private ImageView scc_dialog_login_phone_agree;

    private LinearLayout scc_dialog_login_phone_btn;

    private LinearLayout scc_dialog_login_phone_to_register;
    private TextView scc_dialog_login_phone_to_register_text;

    private LinearLayout scc_dialog_login_phone_to_pwsLogin;

    private LinearLayout scc_dialog_login_phone_to_changePws;

    private TextView scc_dialog_login_phone_tv;

    /**
     * Live state of the phone-login agreement box. onClick checks it before calling phoneLogin.
     */
    private boolean isagree_phone_login = false;

    //////客服信息////////////

    private ImageView scc_dialog_kefu_back;

    private TextView scc_dialog_kefu_qq;

    private LinearLayout scc_dialog_kefu_qq_copy;

    private TextView scc_dialog_kefu_phone;

    private LinearLayout scc_dialog_kefu_phone_copy;

    private LinearLayout scc_dialog_kefu_btn;

    /**
     * Countdowns for the two get-code buttons. Each onFinish nulls its own field, and onDestroy
     * cancels whichever one is still set.
     */
    private CountDownTimer timer, timerChangeCode;

    //标记客服要返回的原来界面
    private int mtoV;

    /**
     * Left empty, so the system back key does nothing. The screen is left only through the panels'
     * own back or confirm buttons, which choose between switching panel and calling onSWLogin
     * before finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Chooses the landscape or portrait layout by the current orientation. Both layouts must
        // contain every view id that the sccDialog methods look up, because each lookup result is
        // dereferenced directly.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_new_login_landscape"));
        } else {
            //竖屏
            setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_new_login_portrait"));
        }
        // Read here, before sccDialogLogin and sccDialogLoginPhone run, because those methods set
        // the agreement icons from these two values.
        sp = mContext.getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
        userLoginYinsiAgreed = sp.getBoolean(userLoginYinsiKey, false);
        phoneLoginYinsiAgreed = sp.getBoolean(phoneLoginYinsiKey, false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // The division is integer division and runs before the double multiply. For example,
            // in landscape 1920/6 = 320, times 2.5 gives a width of 800, and 1080/3 = 360, times
            // 2.6 gives a height of 936.
            layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels/6*2.5);
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels/3*2.6);
        }else {
            // Portrait uses the same scheme with other factors. For example, 1080/3 = 360, times
            // 2.23 is 802.8, so the width is 802; 2340/3 = 780, times 1.48 is 1154.4, so the
            // height is 1154.
            layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels/3*2.23);
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels/3*1.48);
        }
        // The window is centred, and setAttributes applies the new size and gravity.
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        //根据cfg配置，决定用账号或者用手机快速登录
        loginType = SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext);

        // Order matters here. loginType is read before sccDialogLogin and sccDialogLoginPhone
        // because they label their register links from it, and every panel is bound before
        // initOldUserData, postKefu and the panel selection below touch these views.
        sccDialogLogin();

        sccDialogOne();

        sccDialogRegister();

        sccDialogCodepws();

        sccDialogChangepws();

        sccDialogLoginPhone();

        sccDialogKefu();

        // Prefills the login panel from the saved users. It needs scc_dialog_login_user and
        // scc_dialog_login_pws, so it must run after sccDialogLogin.
        initOldUserData();

        // Requests the support contact details when the screen opens, so that the customer-service
        // panel can be filled before the user visits it. The callback writes into views bound by
        // sccDialogKefu.
        postKefu();


        Intent intent = getIntent();

        // Extra bb selects the route: true goes through setSelectTarget, which may close the
        // screen at once, and false shows the requested panel directly. value picks a panel from 1
        // to 7; any other number, including the default 0, leaves all panels hidden.
        boolean intentBoolean = intent.getBooleanExtra("bb", false);
        int value = intent.getIntExtra("value", 0);//要展示的界面
        Boolean isError = intent.getBooleanExtra("isError", false);//是否有错
        // toV becomes mtoV, the panel the customer-service buttons return to. A value of 0 there
        // makes them close the activity.
        int toV = intent.getIntExtra("toV", 0);//可能需要返回的原来界面


        if (intentBoolean) {
            setSelectTarget(value, isError, toV);
        } else {
            hideAllToShowTarget(value, toV);
        }
    }

    /**
     * Binds the account-login panel (panel 1), starts it hidden and routes every clickable child
     * to onClick. It also restores the agreement box and labels the register link.
     */
    private void sccDialogLogin() {


        scc_dialog_login = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login"));

        scc_dialog_login.setVisibility(View.GONE);

        scc_dialog_login_back = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_back"));
        scc_dialog_login_back.setOnClickListener(this);
        Log.e("test","ElvoViaCenterSDK.openYJSW_Login : " + ElvoViaCenterSDK.openYJSW_Login);

        // The back arrow is shown only when ElvoViaCenterSDK.openYJSW_Login is set. Without it, no
        // control on this panel closes the screen, since onBackPressed is empty.
        if(ElvoViaCenterSDK.openYJSW_Login){
            scc_dialog_login_back.setVisibility(View.VISIBLE);
        } else {
            scc_dialog_login_back.setVisibility(View.GONE);
        }

        scc_dialog_login_kefu = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_kefu"));
        scc_dialog_login_kefu.setOnClickListener(this);
        scc_dialog_login_user = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_user"));

        scc_dialog_login_arrow_down = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_arrow_down"));
        scc_dialog_login_arrow_down.setOnClickListener(this);
        scc_dialog_login_pws = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_pws"));

        scc_dialog_login_show = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_show"));
        scc_dialog_login_show.setOnClickListener(this);

        scc_dialog_login_agree = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_agree"));
        scc_dialog_login_agree.setOnClickListener(this);
        // Restores the saved agreement choice into the flag and the icon together, so the two
        // start out in step.
        if (userLoginYinsiAgreed) {
            isagree_login = true;
            scc_dialog_login_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_agree"));
        } else {
            isagree_login = false;
            scc_dialog_login_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_disagree"));
        }

        scc_dialog_login_tv = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_tv"));
        scc_dialog_login_btn = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_btn"));
        scc_dialog_login_btn.setOnClickListener(this);

        scc_dialog_login_to_register = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_to_register"));
        scc_dialog_login_to_register.setOnClickListener(this);

        scc_dialog_login_to_register_text = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_to_register_text"));
        //判断是顺逛注册页面「账号」还是「手机」快速注册
        if ("1".equals(loginType)) {
            // A loginType of "1" means traditional registration (panel 2). Any other value,
            // including null, means one-click registration (panel 7), the same split that onClick
            // uses when the link is tapped.
            scc_dialog_login_to_register_text.setText("注册");
        } else {
            scc_dialog_login_to_register_text.setText("快捷注册");
        }
        scc_dialog_login_to_CodeLogin = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_to_CodeLogin"));
        scc_dialog_login_to_CodeLogin.setOnClickListener(this);

        scc_dialog_login_to_changePws = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_to_changePws"));
        scc_dialog_login_to_changePws.setOnClickListener(this);

        // ElvoViaManage fills this panel's text view. The same call is made for the phone-login
        // panel's text view.
        ElvoViaManage.getInstance().initText(mContext, scc_dialog_login_tv);

    }

    /**
     * Binds panel 7, one-click registration. Its account and password fields are refilled with
     * generated values each time hideAllToShowTarget shows it, and the user can edit them before
     * submitting.
     */
    private void sccDialogOne() {
        scc_dialog_one = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_dialog_one"));

        scc_dialog_one_back = (ImageView) findViewById(ResourceUtils.getId(this, "scc_dialog_one_back"));
        scc_dialog_one_back.setOnClickListener(this);
        scc_dialog_one_kefu = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_dialog_one_kefu"));
        scc_dialog_one_kefu.setOnClickListener(this);

        scc_dialog_one_account = (EditText) findViewById(ResourceUtils.getId(this, "scc_dialog_one_account"));
        scc_dialog_one_pws = (EditText) findViewById(ResourceUtils.getId(this, "scc_dialog_one_pws"));
        scc_dialog_one_btn = (LinearLayout) findViewById(ResourceUtils.getId(this,"scc_dialog_one_btn"));
        scc_dialog_one_btn.setOnClickListener(this);
    }

    /**
     * Binds panel 2, the account registration form with a password field, a confirmation field and
     * a show/hide toggle on each.
     */
    private void sccDialogRegister() {

        scc_dialog_register = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register"));

        scc_dialog_register_back = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_back"));
        scc_dialog_register_back.setOnClickListener(this);
        scc_dialog_register_kefu = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_kefu"));
        scc_dialog_register_kefu.setOnClickListener(this);

        scc_dialog_register_account = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_account"));

        scc_dialog_register_pws = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_pws"));

        scc_dialog_register_pws_show = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_pws_show"));
        scc_dialog_register_pws_show.setOnClickListener(this);

        scc_dialog_register_affirm = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_affirm"));

        scc_dialog_register_affirm_show = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_affirm_show"));
        scc_dialog_register_affirm_show.setOnClickListener(this);

        scc_dialog_register_btn = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_register_btn"));
        scc_dialog_register_btn.setOnClickListener(this);

    }

    /**
     * Binds panel 3, the first reset step, where the user enters a phone number and an SMS code.
     * scc_dialog_codepws_get_tv is the label that the countdown in getChangePwsCode rewrites.
     */
    private void sccDialogCodepws() {

        scc_dialog_codepws = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws"));

        scc_dialog_codepws_back = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_back"));
        scc_dialog_codepws_back.setOnClickListener(this);

        scc_dialog_codepws_kefu = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_kefu"));
        scc_dialog_codepws_kefu.setOnClickListener(this);

        scc_dialog_codepws_phone = (EditText)
                findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_phone"));

        scc_dialog_codepws_code = (EditText)
                findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_code"));

        scc_dialog_codepws_get_tv = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_get_tv"));

        scc_dialog_codepws_get = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_get"));
        scc_dialog_codepws_get.setOnClickListener(this);

        scc_dialog_codepws_btn = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_codepws_btn"));
        scc_dialog_codepws_btn.setOnClickListener(this);

    }

    /**
     * Binds panel 4, where the new password and its confirmation are entered after the code has
     * been verified.
     */
    private void sccDialogChangepws() {

        scc_dialog_changepws = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws"));

        scc_dialog_changepws_back = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_back"));
        scc_dialog_changepws_back.setOnClickListener(this);

        scc_dialog_changepws_kefu = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_kefu"));
        scc_dialog_changepws_kefu.setOnClickListener(this);

        scc_dialog_changepws_pws = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_pws"));

        scc_dialog_changepws_pws_show = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_pws_show"));
        scc_dialog_changepws_pws_show.setOnClickListener(this);

        scc_dialog_changepws_affirm = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_affirm"));

        scc_dialog_changepws_affirm_show = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_affirm_show"));
        scc_dialog_changepws_affirm_show.setOnClickListener(this);

        scc_dialog_changepws_btn = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_changepws_btn"));
        scc_dialog_changepws_btn.setOnClickListener(this);

    }

    /**
     * Binds panel 5, phone login. Its back arrow, agreement box and register link mirror the
     * account-login panel, and each uses its own flag.
     */
    private void sccDialogLoginPhone() {

        scc_dialog_login_phone = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone"));

        scc_dialog_login_phone_back = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_back"));
        scc_dialog_login_phone_back.setOnClickListener(this);
        if(ElvoViaCenterSDK.openYJSW_Login){
            scc_dialog_login_phone_back.setVisibility(View.VISIBLE);
        } else {
            scc_dialog_login_phone_back.setVisibility(View.GONE);
        }
        scc_dialog_login_phone_kefu = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_kefu"));
        scc_dialog_login_phone_kefu.setOnClickListener(this);

        scc_dialog_login_phone_num = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_num"));
        // Prefills the number that phoneLogin's EnbleClick saved under SConsts.isPhoneSP, so the
        // user sees the last number they tried.
        if (!SpUtil.getInstance().getString(SConsts.isPhoneSP, "").isEmpty()) {
            scc_dialog_login_phone_num.setText(SpUtil.getInstance().getString(SConsts.isPhoneSP, ""));
        }

        scc_dialog_login_phone_code = (EditText) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_code"));

        scc_dialog_login_phone_get = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_get"));
        scc_dialog_login_phone_get.setOnClickListener(this);

        scc_dialog_login_phone_get_tv = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_get_tv"));

        scc_dialog_login_phone_agree = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_agree"));
        scc_dialog_login_phone_agree.setOnClickListener(this);
        // Uses the phone panel's own saved flag, which is independent of the account-login
        // agreement.
        if (phoneLoginYinsiAgreed) {
            isagree_phone_login = true;
            scc_dialog_login_phone_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_agree"));
        } else {
            isagree_phone_login = false;
            scc_dialog_login_phone_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_disagree"));
        }

        scc_dialog_login_phone_tv = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_tv"));

        scc_dialog_login_phone_btn = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_btn"));
        scc_dialog_login_phone_btn.setOnClickListener(this);

        scc_dialog_login_phone_to_register = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_register"));
        scc_dialog_login_phone_to_register.setOnClickListener(this);

        scc_dialog_login_phone_to_register_text = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_register_text"));
        //判断是顺逛注册页面「账号」还是「手机」快速注册
        if ("1".equals(loginType)) {
            scc_dialog_login_phone_to_register_text.setText("注册");
        } else {
            scc_dialog_login_phone_to_register_text.setText("快捷注册");
        }
        scc_dialog_login_phone_to_pwsLogin = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_pwsLogin"));
        scc_dialog_login_phone_to_pwsLogin.setOnClickListener(this);

        scc_dialog_login_phone_to_changePws = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_changePws"));
        scc_dialog_login_phone_to_changePws.setOnClickListener(this);

        ElvoViaManage.getInstance().initText(mContext, scc_dialog_login_phone_tv);
    }

    /**
     * Binds panel 6, customer service. The QQ and phone text views keep the layout's text until
     * the response in postKefu replaces them.
     */
    private void sccDialogKefu() {

        scc_dialog_kefu = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu"));

        scc_dialog_kefu_back = (ImageView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu_back"));
        scc_dialog_kefu_back.setOnClickListener(this);

        scc_dialog_kefu_qq = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu_qq"));

        scc_dialog_kefu_qq_copy = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu_qq_copy"));
        scc_dialog_kefu_qq_copy.setOnClickListener(this);

        scc_dialog_kefu_phone = (TextView) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu_phone"));

        scc_dialog_kefu_phone_copy = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu_phone_copy"));
        scc_dialog_kefu_phone_copy.setOnClickListener(this);

        scc_dialog_kefu_btn = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_dialog_kefu_btn"));
        scc_dialog_kefu_btn.setOnClickListener(this);

    }

    /**
     * Every panel switch goes through here. It stores toV in mtoV, hides all seven panels and
     * shows the panel numbered target. Each call overwrites mtoV, although only the
     * customer-service buttons read it. For example, hideAllToShowTarget(6, 1) from the login
     * panel sets mtoV to 1, so the customer-service back button later calls hideAllToShowTarget(1,
     * 6) and login reappears.
     */
    public void hideAllToShowTarget(int target, int toV) {
        scc_dialog_login.setVisibility(View.INVISIBLE);
        mtoV = toV;
        scc_dialog_login.setVisibility(View.GONE);
        scc_dialog_register.setVisibility(View.GONE);
        scc_dialog_codepws.setVisibility(View.GONE);
        scc_dialog_changepws.setVisibility(View.GONE);
        scc_dialog_login_phone.setVisibility(View.GONE);
        scc_dialog_kefu.setVisibility(View.GONE);
        scc_dialog_one.setVisibility(View.GONE);
        // Panel numbers: 1 is login, 2 is register, 3 is reset-code entry, 4 is new password, 5 is
        // phone login, 6 is customer service and 7 is one-click registration.
        switch (target) {
            case 1:
                scc_dialog_login.setVisibility(View.VISIBLE);
                break;
            case 2:
                scc_dialog_register.setVisibility(View.VISIBLE);
                break;
            case 3:
                scc_dialog_codepws.setVisibility(View.VISIBLE);
                break;
            case 4:
                scc_dialog_changepws.setVisibility(View.VISIBLE);
                break;
            case 5:
                scc_dialog_login_phone.setVisibility(View.VISIBLE);
                break;
            case 6:
                scc_dialog_kefu.setVisibility(View.VISIBLE);
                break;
            case 7:
                // Case 7 regenerates both values on every visit, so leaving the panel and coming
                // back discards whatever was shown or typed there before.
                String randomStr = UtilTools.genRandomNum(6);
                scc_dialog_one_account.setText(randomStr);
                String randomPws = UtilTools.genRandomNum(6);
                scc_dialog_one_pws.setText(randomPws);
                scc_dialog_one.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The single click handler for every panel. It compares the clicked view's id with ids looked
     * up by name on each call, and the first matching branch wins. A view is handled only if its
     * layout id matches one of these names.
     */
    @Override
    public void onClick(View v) {
        // The back arrow is shown only when openYJSW_Login is set (see sccDialogLogin).
        if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_back")) {//登录界面返回键
            // Closing from a login panel tells ElvoViaManage through onSWLogin before finishing.
            ElvoViaManage.getInstance().onSWLogin();
            finish();
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_kefu")) {
            // The second argument records where to return: 1 here, so customer service goes back
            // to account login.
            hideAllToShowTarget(6, 1);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_arrow_down")) {
            // Opens the drop-down of saved user names under the username field.
            showOldUser();
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_show")) {
            // Toggles between masked and plain text. HideReturnsTransformationMethod shows the
            // characters, PasswordTransformationMethod hides them, and the icon and the flag are
            // switched together.
            if (isShowPWS_login) {
                isShowPWS_login = false;
                scc_dialog_login_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_login_pws.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPWS_login = true;
                scc_dialog_login_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_login_pws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_agree")) {
            //sp记住用户协议
            if (isagree_login) {
                // commit writes synchronously, so the choice is stored before the next click. Only
                // this panel's key changes.
                isagree_login = false;
                scc_dialog_login_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_disagree"));
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(userLoginYinsiKey, false);
                editor.commit();
            } else {
                isagree_login = true;
                scc_dialog_login_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_agree"));
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(userLoginYinsiKey, true);
                editor.commit();
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_btn")) {
            //账号登录
            userLogin(scc_dialog_login_btn);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_to_register")) {
            //登录界面「注册」分两种，1.传统注册，2.一键注册
            if ("1".equals(loginType)) {
                // The flag is set before the switch so that the register back button returns here.
                // The one-click branch records the same thing in fromPWSLogin.
                isLogintoRegister = true;
                hideAllToShowTarget(2, 1);
            } else {
                fromPWSLogin = true;
                hideAllToShowTarget(7, 1);
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_to_CodeLogin")) {
            // 到「 手机登录」界面
            hideAllToShowTarget(5, 0);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_to_changePws")) {
            //到「 重置密码 」界面
            isLogintoChange = true;
            // With isLogintoChange set to true, both the reset back button and a completed
            // password change come back to panel 1.
            hideAllToShowTarget(3, 1);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_back")) {
            //注册界面返回,要区分来源
            if (isLogintoRegister) {
                // Returns to the login panel that opened registration. mtoV becomes 2, which only
                // matters if customer service is opened next and passes its own value anyway.
                hideAllToShowTarget(1, 2);
            } else {
                hideAllToShowTarget(5, 2);
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_kefu")) {
            // Customer service opened from registration returns to panel 2.
            hideAllToShowTarget(6, 2);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_pws_show")) {
            if (isShowPWS_register) {
                isShowPWS_register = false;
                scc_dialog_register_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_register_pws.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPWS_register = true;
                scc_dialog_register_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_register_pws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_affirm_show")) {
            if (isShowPWS_register_affirm) {
                isShowPWS_register_affirm = false;
                scc_dialog_register_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_register_affirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPWS_register_affirm = true;
                scc_dialog_register_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_register_affirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_btn")) {
            //账号注册
            registerUser(scc_dialog_register_btn);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_back")) {
            //找回密码界面返回,要区别来源
            if (isLogintoChange) {
                // Returns to whichever login panel started the reset flow, using the flag set on
                // entry.
                hideAllToShowTarget(1, 3);
            } else {
                hideAllToShowTarget(5, 3);
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_kefu")) {
            // Customer service opened from reset-code entry returns to panel 3.
            hideAllToShowTarget(6, 3);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_get")) {
            //获取验证码
            getChangePwsCode();
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_btn")) {
            //提交验证码
            upChangePwsCode(scc_dialog_codepws_btn);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_back")) {
            //从修改密码界面返回到找回密码界面输入验证码
            hideAllToShowTarget(3, 4);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_kefu")) {
            // Customer service opened from the new-password panel returns to panel 4.
            hideAllToShowTarget(6, 4);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_pws_show")) {
            // The new-password and confirmation fields each keep their own visibility flag.
            if (isShowChangepws_pws) {
                isShowChangepws_pws = false;
                scc_dialog_changepws_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_changepws_pws.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowChangepws_pws = true;
                scc_dialog_changepws_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_changepws_pws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_affirm_show")) {
            if (isShowChangepws_affirm) {
                isShowChangepws_affirm = false;
                scc_dialog_changepws_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_changepws_affirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowChangepws_affirm = true;
                scc_dialog_changepws_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_changepws_affirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_btn")) {
            //提交新密码
            changePWS(scc_dialog_changepws_btn);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_back")) {
            //从手机登录界面返回
            ElvoViaManage.getInstance().onSWLogin();
            // Same closing path as the account-login back arrow. This arrow is likewise visible
            // only when openYJSW_Login is set.
            finish();
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_kefu")) {
            // Customer service opened from phone login returns to panel 5.
            hideAllToShowTarget(6, 5);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_get")) {
            //获取验证码
            getPhoneLoginCode();
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_agree")) {
            // Same toggle as the account-login box, but it writes phoneLoginYinsiKey.
            if (isagree_phone_login) {
                isagree_phone_login = false;
                scc_dialog_login_phone_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_disagree"));
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(phoneLoginYinsiKey, false);
                editor.commit();
            } else {
                isagree_phone_login = true;
                scc_dialog_login_phone_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_agree"));
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(phoneLoginYinsiKey, true);
                editor.commit();
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_btn")) {
            //手机号登录
            if (isagree_phone_login) {
                // Phone login checks its agreement here, before any field is validated. Account
                // login checks its agreement inside userLogin, after validating the fields.
                phoneLogin(scc_dialog_login_phone_btn);
            } else {
                Toast.makeText(mContext, "请先勾选用户协议", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_register")) {
            if ("1".equals(loginType)) {
                // Clearing the flag makes the register back button return to phone login (panel 5)
                // rather than to account login.
                isLogintoRegister = false;
                hideAllToShowTarget(2, 5);
            } else {
                fromPWSLogin = false;
                hideAllToShowTarget(7, 5);
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_pwsLogin")) {
            // mtoV becomes 0 here, but the login panel's customer-service link passes 1, so that
            // value is not read in between.
            hideAllToShowTarget(1, 0);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_changePws")) {
            // With isLogintoChange set to false, the reset flow returns to phone login when it is
            // left or completed.
            isLogintoChange = false;
            hideAllToShowTarget(3, 5);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_back")) {
            // mtoV can only be 0 here when the Intent opened this panel with toV 0, because every
            // in-screen link to customer service passes a non-zero toV. In that case there is no
            // panel to return to and the activity closes; otherwise the stored panel is shown.
            if (mtoV == 0) {
                ElvoViaManage.getInstance().onSWLogin();
                finish();
            } else {
                hideAllToShowTarget(mtoV, 6);
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_qq_copy")) {
            // Copies the displayed text, which postKefu filled from the server. The last argument
            // is the label passed to UtilTools.copy.
            UtilTools.copy(mContext, scc_dialog_kefu_qq.getText().toString(), "QQ");
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_phone_copy")) {
            UtilTools.copy(mContext, scc_dialog_kefu_phone.getText().toString(), "电话");
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_btn")) {
            // The confirm button on this panel behaves exactly like its back arrow.
            if (mtoV == 0) {
                ElvoViaManage.getInstance().onSWLogin();
                finish();
            } else {
                hideAllToShowTarget(mtoV, 6);
            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_one_back")) {
            // Returns to whichever login panel opened one-click registration.
            if (fromPWSLogin) {
                hideAllToShowTarget(1, 7);
            } else {
                hideAllToShowTarget(5, 7);

            }
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_one_btn")) {
            // Submits the generated or edited credentials. The button is passed on so that the
            // task can disable and re-enable it.
            oneRegisterUser(scc_dialog_one_btn);
        } else if (v.getId() == ResourceUtils.getId(mContext, "scc_dialog_one_kefu")) {
            // Customer service opened from one-click registration returns to panel 7.
            hideAllToShowTarget(6, 7);
        }
    }

    /**
     * Validates the one-click panel's credentials with the same checks as registerUser, except
     * that there is no confirmation field, and then registers through doReg.
     */
    private void oneRegisterUser(View v) {
        String account = scc_dialog_one_account.getText().toString().trim();
        String pws = scc_dialog_one_pws.getText().toString().trim();

        // FormVerifyUtils decides the length rule. The toast tells the user the allowed range is 6
        // to 15 characters.
        if (!FormVerifyUtils.checkUserName(account)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole account must consist of letters, digits or the characters , _ @ . and -. For
        // example, "ab_cd@1" passes and "ab cd" fails because of the space.
        if (!Pattern.compile("[A-Za-z0-9,_@\\.-]+").matcher(account).matches()) {
            Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FormVerifyUtils.checkPassword(pws)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole password must be letters and digits only. For example, "abc123" passes and
        // "abc_123" fails.
        if (!Pattern.compile("[A-Za-z0-9]+").matcher(pws).matches()) {
            Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        doReg(account, pws, v);
    }

    /**
     * Shared by phoneLogin and doReg. It holds the latest success dialog so that the dialog's own
     * dismiss handler can close it.
     */
    SCCQuickRegisterSuccessDialog dialog;

    //手机登录
    private void phoneLogin(View v) {

        // Both values are trimmed. The number is checked with checkMobile, and the code is only
        // checked for being non-empty.
        String phone = scc_dialog_login_phone_num.getText().toString().trim();
        String vcode = scc_dialog_login_phone_code.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries the phone, the code and the SDK's game and channel ids, each turned
        // into a string.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("vcode", vcode);
        params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
        params.put("cid", ElvoViaCenterSDK.getChannelId() + "");

        // Mode 0 is passed to the task; doTokenVerify passes 1 and doReg passes 2.
        SCCNewLoginTaskSCC task = new SCCNewLoginTaskSCC(
                mContext, SCCApi.PHONE_REG_LOGIN, params, 0, new OnEnbleClickListener() {

            @Override
            public void EnbleClick(Boolean isClick) {
                // Besides toggling the button, saves the number now in the field under
                // SConsts.isPhoneSP on every call. sccDialogLoginPhone reads it back for prefill.
                SpUtil.getInstance().putString(SConsts.isPhoneSP, scc_dialog_login_phone_num.getText().toString());
                v.setEnabled(isClick);
            }

            @Override
            public void FinishClick(final SCUserBean user, final String token, final JSONObject data) {
                // A success dialog appears only when the response data holds a non-empty password
                // and SConsts.isPhoneReg is set. Otherwise this callback only finishes and does
                // not call UserDataManage.
                if (!data.optString("password", "").isEmpty() && SConsts.isPhoneReg) {
                    // The dialog is built on ElvoViaCenterSDK.getContext(), not this activity, and
                    // finish() below runs right after show().
                    dialog = new SCCQuickRegisterSuccessDialog(
                            ElvoViaCenterSDK.getContext(),
                            user.getUserName(),
                            user.getPassword(),
                            SConsts.CUR_TOKEN);
                    dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
                        @Override
                        public void onClick() {
                            // User data reaches UserDataManage only when the dialog is dismissed,
                            // and it goes through the newLoginTask field rather than the local
                            // task.
                            newLoginTask.UserDataManage(user, token, data);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // finish() runs whether or not a dialog was shown.
                finish();
            }
        });
        task.start();
        // The field is set after start(). The dismiss handler reads it only after a user tap, and
        // by then it refers to this task unless a later phoneLogin or doReg has replaced it.
        newLoginTask = task;
    }

    //注册
    private void registerUser(View v) {

        // All three fields are trimmed, so leading or trailing spaces never reach validation or
        // the request.
        String account = scc_dialog_register_account.getText().toString().trim();
        String pws = scc_dialog_register_pws.getText().toString().trim();
        String affirm = scc_dialog_register_affirm.getText().toString().trim();

        if (!FormVerifyUtils.checkUserName(account)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Pattern.compile("[A-Za-z0-9,_@\\.-]+").matcher(account).matches()) {
            Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            return;
        }


        if (!FormVerifyUtils.checkPassword(pws)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Pattern.compile("[A-Za-z0-9]+").matcher(pws).matches()) {
            Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation must match the password after both are trimmed. For example, "abc123 "
        // and "abc123" count as equal.
        if (!TextUtils.equals(affirm, pws)) {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hands the validated credentials to the request shared with one-click registration.
        doReg(account, pws, v);
    }

    /**
     * The task most recently started by phoneLogin or doReg. Their success dialogs call
     * UserDataManage on it when dismissed.
     */
    SCCNewLoginTaskSCC newLoginTask;


    /**
     * Backing list for the saved-user drop-down. It is cleared and refilled on every call to
     * showOldUser.
     */
    private List<String> nameList;

    /**
     * Creates the list once per activity instance, so showOldUser never sees a null list.
     */
    public SCCNewLoginActivity() {
        nameList = new ArrayList<>();
    }

    /**
     * Validates the account-login form, then logs in either by a saved token or by name and
     * password, depending on the password field.
     */
    private void userLogin(View v) {

        // Unlike the registration forms, these fields are not trimmed, so the exact text,
        // including the literal "SCSDKPWD", is what gets compared and sent.
        String account = scc_dialog_login_user.getText().toString();
        String pws = scc_dialog_login_pws.getText().toString();

        if (!FormVerifyUtils.checkUserName(account)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(pws)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the agreement check, so it becomes true even when the user is then told to
        // accept the agreement first.
        SConsts.IS_REMEMBER_PASSWORD = true;
        //用户协议
        if (isagree_login) {
            boolean isOldUser = false;
            String token = "";
            // A saved user counts as old only if its name equals the typed account, it has a
            // token, and the password field holds "SCSDKPWD". If several saved users match, the
            // last one's token is kept. For example, with saved users a (token t1) and b (no
            // token), typing a with "SCSDKPWD" verifies t1, while typing b with it falls through
            // to doLogin with that literal as the password.
            List<SCUserBean> users = ElvoViaManage.getInstance().getUser();
            if (users.size() > 0) {
                for (SCUserBean user : users) {
                    if (user.getUserName().equals(account)) {
                        if (!StringUtils.isEmpty(user.getToken())) {
                            if (TextUtils.equals(pws, "SCSDKPWD")) {
                                isOldUser = true;
                                token = user.getToken();
                            }
                        }
                    }
                }
            }
            // A token path sets the display name here because doTokenVerify takes only the token;
            // the password path sets it inside doLogin.
            if (isOldUser) {
                //如果是老用户
                SConsts.LOGIN_USERNAME = account;
                doTokenVerify(token, v);
            } else {
                // Normal name and password login through the non-quick branch.
                doLogin(false, account, pws, v);
            }
        } else {
            Toast.makeText(mContext, "请先勾选用户协议", Toast.LENGTH_LONG).show();
        }
    }

    //修改密码
    private void changePWS(View v) {

        // Both entries are trimmed and must each pass checkPassword before they are compared.
        String newPWS = scc_dialog_changepws_pws.getText().toString().trim();
        String affirmPWS = scc_dialog_changepws_affirm.getText().toString().trim();

        if (!FormVerifyUtils.checkPassword(newPWS)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(affirmPWS)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two values must match exactly after trimming.
        if (!newPWS.equals(affirmPWS)) {
            Toast.makeText(mContext, "两个密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            //禁用按钮
            v.setEnabled(false);
            // The new password is the only parameter in this request.
            Map<String, String> params = new HashMap<>();
            params.put("password", newPWS);
            SCCHttpUtils.post(SCCApi.CHANGE_PWS_USER_ACCOUNT, params, new SCCHttpListener() {

                // Every outcome re-enables the button. On an exception or a failure, the message
                // is shown and the user stays on this panel.
                @Override
                public void onExcetion(String exception) {
                    super.onExcetion(exception);
                    //启用按钮
                    v.setEnabled(true);
                    Toast.makeText(mContext, "Error:" + exception, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String status, String msg) {
                    super.onFailure(status, msg);
                    //启用按钮
                    v.setEnabled(true);
                    Toast.makeText(mContext, "Fail:" + msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(JSONObject dataJson, String msg) {
                    // On success the server's message is shown before the screen changes.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    //清空ID
                    SConsts.CUR_UID = "";
                    // Clears both forms of the uid that upChangePwsCode stored.
                    SConsts.LOGIN_USEID = 0;
                    //清空两个输入框
                    scc_dialog_changepws_pws.setText("");
                    scc_dialog_changepws_affirm.setText("");
                    //启用按钮
                    v.setEnabled(true);
                    // Returns to whichever login panel started the reset flow. mtoV becomes 4.
                    if (isLogintoChange) {
                        //从登录过来的
                        hideAllToShowTarget(1, 4);
                    } else {
                        //从手机登录过来的
                        hideAllToShowTarget(5, 4);
                    }

                }
            });
        } catch (Exception e) {
            //启用按钮
            v.setEnabled(true);
            // Only exceptions thrown while issuing the request reach this catch. The button is
            // re-enabled so that the user can try again.
            e.printStackTrace();
        }

    }


    /**
     * 登录
     */
    private void doLogin(boolean isQuick, String account, String pws, View v) {
        // Builds the login request. In the non-quick branch the account is also stored as
        // SConsts.LOGIN_USERNAME before the request runs.
        Map<String, String> params = new HashMap<>();
        String url = "";
        if (isQuick) {
            url = SCCApi.QUICK_LOGIN;
            SConsts.LOGIN_USERNAME = "游客";
        } else {
            url = SCCApi.LOGIN;
            SConsts.LOGIN_USERNAME = account;
            // Name and password are sent as they were typed, untrimmed, as userLogin read them.
            params.put("userName", account);
            params.put("password", pws);
        }

        // Logs the OAID that MiitHelper holds at the time of the request.
        SCCLogger.i("getOAID-------------->" + MiitHelper.oaid);
        // The task gets the isQuick flag, the chosen URL and the parameters, and reports back
        // through the listener.
        new SCCNewLoginTaskSCC(mContext, isQuick, url, params, new OnEnbleClickListener() {

            @Override
            public void EnbleClick(Boolean isClick) {
                // The task drives the button state through this callback, disabling it while the
                // request runs.
                v.setEnabled(isClick);
            }

            @Override
            public void FinishClick(SCUserBean user, String token, final JSONObject data) {

                // FinishClick here ignores its arguments and only closes the screen.
                finish();
            }
        }).

                start();
    }


    /***
     * token验证
     */
    private void doTokenVerify(String token, View v) {
        // Verifies a saved token in place of a password. Its completion, like doLogin's, only
        // closes the screen.
        Map<String, String> params = new HashMap<>();
        String url = SCCApi.TOKEN_VERIFY;
        params.put("token", token);
        // The stored token is the only parameter. SConsts.LOGIN_USERNAME is set by userLogin
        // before this call.
        new SCCNewLoginTaskSCC(mContext, url, params, 1, new OnEnbleClickListener() {

            @Override
            public void EnbleClick(Boolean isClick) {
                // Toggles the login button that started the verification.
                v.setEnabled(isClick);
            }

            @Override
            public void FinishClick(SCUserBean user, String token, JSONObject data) {
                finish();
            }
        }).start();
    }

    /***
     * 注册
     */
    private void doReg(String account, String pws, View v) {
        // Shared by registerUser and oneRegisterUser, both of which have already validated the
        // account and password.
        Map<String, String> params = new HashMap<>();
        String url = SCCApi.REG;
        params.put("userName", account);
        params.put("password", pws);
        SCCNewLoginTaskSCC task = new SCCNewLoginTaskSCC(mContext, url, params, 2, new OnEnbleClickListener() {

            @Override
            public void EnbleClick(Boolean isClick) {
                // Toggles whichever register button started the request.
                v.setEnabled(isClick);
            }

            @Override
            public void FinishClick(final SCUserBean user, final String token, final JSONObject data) {
                // Shows the password entered on this screen rather than one from the response,
                // together with SConsts.CUR_TOKEN as it stands when the callback runs.
                dialog = new SCCQuickRegisterSuccessDialog(
                        ElvoViaCenterSDK.getContext(),
                        user.getUserName(),
                        pws,
                        SConsts.CUR_TOKEN);
                dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
                    @Override
                    public void onClick() {
                        newLoginTask.UserDataManage(user, token, data);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // finish() follows show() immediately. UserDataManage waits for the dialog's
                // dismiss handler.
                finish();
            }
        });
        // Assigned after start() for the same reason as in phoneLogin. The dialog's dismiss
        // handler calls UserDataManage through this field.
        task.start();
        newLoginTask = task;
    }

    //获取修改密码验证码
    private void getChangePwsCode() {
        // The number is trimmed before checkMobile, and an invalid number stops here without
        // starting the countdown.
        final String phone = scc_dialog_codepws_phone.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            SCCLogger.d("开始获取验证码=====");
            // The success callback only logs. Failures fall to SCCHttpListener's default handlers,
            // so this method shows no message for them.
            SCCHttpUtils.post(SCCApi.GET_FIND_PWS_SMS, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject dataJson, String msg) {
                    SCCLogger.d("获取验证码=====" + dataJson.toString());

                }
            });
        } catch (Exception e) {
            // This catch does not return, so the countdown below starts even if issuing the
            // request threw.
            e.printStackTrace();
        }

        // The button is disabled and the countdown starts right after the post is issued, whatever
        // the response.
        scc_dialog_codepws_get.setEnabled(false);
        // Counts down 60,000 ms in 1,000 ms ticks. Integer division truncates, so a tick at 59,998
        // ms shows "59s".
        timerChangeCode = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                scc_dialog_codepws_get_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                scc_dialog_codepws_get.setEnabled(true);
                scc_dialog_codepws_get_tv.setText("获取");
                // Nulling the field lets onDestroy skip a timer that has already finished.
                if (timerChangeCode != null) {
                    timerChangeCode.cancel();
                    timerChangeCode = null;
                }
            }
        }.start();
    }

    //修改密码第一步，上传验证码
    private void upChangePwsCode(View v) {
        // Second reset step: sends the phone and code, and on success moves to the new-password
        // panel.
        final String phone = scc_dialog_codepws_phone.getText().toString().trim();
        final String vcode = scc_dialog_codepws_code.getText().toString().trim();

        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only emptiness is checked; the server judges whether the code is correct.
        if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            //禁用按钮
            v.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("vcode", vcode);
            SCCHttpUtils.post(SCCApi.UP_CHANGE_PWS_CODE, params, new SCCHttpListener() {

                @Override
                public void onExcetion(String exception) {
                    super.onExcetion(exception);
                    //启用按钮
                    v.setEnabled(true);
                    Toast.makeText(mContext, "Error:" + exception, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String status, String msg) {
                    super.onFailure(status, msg);

                    //启用按钮
                    v.setEnabled(true);
                    Toast.makeText(mContext, "Fail:" + msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(JSONObject dataJson, String msg) {
                    // Stores the uid from the response's data object both as a string and as an
                    // int. changePWS later clears both.
                    JSONObject data = dataJson.optJSONObject("data");

                    //存储uid
                    SConsts.CUR_UID = data.optString("uid", "");
                    SConsts.LOGIN_USEID = data.optInt("uid", 0);

                    // Both fields are emptied, so returning to this panel starts with blank
                    // inputs.
                    scc_dialog_codepws_phone.setText("");
                    scc_dialog_codepws_code.setText("");


                    //启用按钮
                    v.setEnabled(true);
                    // Moves on to the new-password panel. Its back button comes back here through
                    // hideAllToShowTarget(3, 4).
                    hideAllToShowTarget(4, 3);
                }
            });
        } catch (Exception e) {
            //启用按钮
            v.setEnabled(true);
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as getChangePwsCode, but for phone login. It sends mobile, gameId and udid, and
     * the number is not trimmed before checkMobile.
     */
    private void getPhoneLoginCode() {
        final String phone = scc_dialog_login_phone_num.getText().toString();
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
            params.put("udid", ElvoViaCenterSDK.getUDID());
            SCCLogger.d("开始获取验证码=====");
            // The success callback only logs. Failures use SCCHttpListener's default handlers.
            SCCHttpUtils.post(SCCApi.AUTH_CODE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject dataJson, String msg) {

                    SCCLogger.d("获取验证码=====" + dataJson.toString());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The countdown starts right after the post is issued, even if the try block above threw.
        scc_dialog_login_phone_get.setEnabled(false);
        // 60-second countdown at 1-second ticks. The label shows whole seconds left, truncated,
        // and onFinish restores "获取" and re-enables the button.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                scc_dialog_login_phone_get_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                scc_dialog_login_phone_get.setEnabled(true);
                scc_dialog_login_phone_get_tv.setText("获取");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }.start();

    }

    /**
     * Prefills the login panel from the first saved user in ElvoViaManage's list. With no saved
     * users, both fields keep the layout's contents.
     */
    private void initOldUserData() {
        if (ElvoViaManage.getInstance().getUser().size() > 0) {
            SCUserBean user = ElvoViaManage.getInstance().getUser().get(0);
            scc_dialog_login_user.setText(user.getUserName());

            scc_dialog_login_user.setTextColor(Color.BLACK);
            // The literal "SCSDKPWD" is matched in userLogin to choose token verification. A saved
            // user without a token leaves the field empty, so a real password must be typed.
            if (!TextUtils.isEmpty(user.getToken())) {
                scc_dialog_login_pws.setText("SCSDKPWD");
            }
        }
    }

    /**
     * Fetches the support QQ and phone shown on panel 6, sending a fixed MD5 parameter.
     */
    private void postKefu() {
        Map<String, String> params = new HashMap<>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {

            @Override
            public void onSuccess(JSONObject dataJson, String msg) throws JSONException {

                SCCLogger.i("----客服中心---JSONObject--------->" + dataJson.toString());
                // getJSONObject throws JSONException when data is missing, and onSuccess declares
                // it. Missing qq or tel values become empty strings instead.
                JSONObject kefuData = dataJson.getJSONObject("data");

                String qq = kefuData.optString("qq", "");
                String tel = kefuData.optString("tel", "");

                scc_dialog_kefu_qq.setText(qq);
                scc_dialog_kefu_phone.setText(tel);
            }

        });

    }

    /**
     * Builds and shows a non-modal drop-down of saved user names anchored to the username field.
     */
    private void showOldUser() {
        // Cleared first so that repeated opens don't duplicate names.
        nameList.clear();
        List<SCUserBean> users = ElvoViaManage.getInstance().getUser();
        if (users.size() > 0) {
            for (SCUserBean user : users) {
                nameList.add(user.getUserName());
            }
        }

        final ListPopupWindow listPopup = new ListPopupWindow(mContext);
        // The popup background comes from the sc_list_pop_selector drawable, and its soft input
        // mode resizes the window around the keyboard.
        listPopup.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "sc_list_pop_selector")));
        listPopup.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        listPopup.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        listPopup.setAdapter(new ArrayAdapter<>(mContext,
                android.R.layout.simple_list_item_1, nameList));
        listPopup.setAnchorView(scc_dialog_login_user);
        scc_dialog_login_user.setTextColor(Color.BLACK);
        // Non-modal, so the rest of the screen still receives touches while the list is open.
        listPopup.setModal(false);
        listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a name fills the username and sets the password field: "SCSDKPWD" when a
                // saved user of that name has a token, otherwise empty.
                String name = (String) adapterView.getItemAtPosition(position);
                scc_dialog_login_user.setText(name);
                scc_dialog_login_user.setTextColor(Color.BLACK);
                if (ElvoViaManage.getInstance().getUser().size() > 0) {
                    for (SCUserBean user : ElvoViaManage.getInstance().getUser()) {
                        if (user.getUserName().equals(name)) {
                            if (!TextUtils.isEmpty(user.getToken())) {
                                // Same literal as in initOldUserData. userLogin treats it as "log
                                // in with the saved token", so the two places must keep the same
                                // string.
                                scc_dialog_login_pws.setText("SCSDKPWD");
                                break;
                            }
                        }
                        // Runs for each non-matching or tokenless user before any break, so the
                        // field ends as "SCSDKPWD" only if the loop breaks on a matching user with
                        // a token. For example, with users x and y (token), picking y sets "" at x
                        // and then "SCSDKPWD" at y.
                        scc_dialog_login_pws.setText("");
                    }
                } else {
                    scc_dialog_login_pws.setText("");
                }

                // Dismissing also triggers the listener below, which restores the down arrow.
                listPopup.dismiss();
            }
        });
        listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the arrow however the popup closes, whether by a pick or by an outside
                // touch.
                scc_dialog_login_arrow_down.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_arrow_down"));
            }
        });
        listPopup.show();
        // The arrow flips to point up only once the popup is actually showing.
        if (listPopup.isShowing()) {
            scc_dialog_login_arrow_down.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_arrow_up"));
        }
    }

    /**
     * Entry route for bb true. When openYJSW_Login is set and there is no error, the screen closes
     * at once and onSWLogin is called. In every other case the requested panel is shown.
     */
    public void setSelectTarget(int value, boolean isError, int toV) {
        mtoV = toV;
        if (ElvoViaCenterSDK.openYJSW_Login) {
            if (isError) {
                hideAllToShowTarget(value, toV);
            } else {
                // finish() is called before onSWLogin here, the reverse of the back-button
                // branches.
                finish();
                ElvoViaManage.getInstance().onSWLogin();
            }
        } else {
            hideAllToShowTarget(value, toV);
        }
    }

    /**
     * Cancels any running countdown so that onTick and onFinish stop writing to this activity's
     * views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerChangeCode != null) {
            timerChangeCode.cancel();
        }
    }

    /**
     * Callbacks from SCCNewLoginTaskSCC. EnbleClick toggles the button that started the request.
     * FinishClick hands over the user, token and response data when the task completes.
     */
    public interface OnEnbleClickListener {
        void FinishClick(SCUserBean scUserBean, String token, JSONObject data);

        void EnbleClick(Boolean isClick);
    }

}
