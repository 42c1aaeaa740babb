/*
 * Drives the account login dialog: username and password login, guest quick login, account
 * registration, phone-number login with an SMS code, carrier one-key login and a customer-service
 * page, all shown as pages inside one dialog. Each click handler validates its form and then
 * either switches the visible page through rePage or builds a parameter map and starts an
 * SCCLoginTaskSCC with the shared mSCCLoginListener and this dialog. Stored accounts come from
 * ElvoViaManage; when an account has a saved token, a placeholder password in the field marks that
 * the token should be verified instead of sending a password. show() registers a broadcast
 * receiver for third-party login results, and dismiss() unregisters it; the mReceiverTag flag
 * keeps the two in step. show() can also skip the dialog and go straight to one-key login on a
 * mobile network when no stored account exists.
 */
package com.velvaro.sys.sdk.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.aps.aws.SCCAPStoStart;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.aps.ui.ConfigUI;
import com.velvaro.sys.sdk.bean.SCConfigurationBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.http.response.ConfigurationResponseSCC;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCWebViewDownLoadListener;
import com.velvaro.sys.sdk.task.SCCLoginTaskSCC;
import com.velvaro.sys.sdk.utils.ApkUtils;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * A dialog whose constructor inflates the layout, wires every page and listener, and fills the
 * account field; callers then call show(...) and receive login results through the
 * SCCLoginListener given to the constructor.
 */
public class SCCMainDialogSCC extends SCCBaseDialog implements Serializable {

    public static int posIndex = 0;

    private RelativeLayout mLoginLayout;
    private RelativeLayout mRegistLayout;
    private RelativeLayout mFindLayout;
    private RelativeLayout mMotifyLayout;
    private RadioButton mLoginButton;
    private RadioButton mRegistButton;
    private EditText mLoginUserName;
    private EditText mLoginPassword;
    private CheckBox mLoginRemeber;
    private TextView mLoginForget;
    private Button mRegistOnkey;
    private TextView mRegistProtect;
    private TextView mLoginEntry;
    private Button mRegistEntry;
    private Button mButtonRegistEntry;
    private Button mFindGetCode;
    private Button mFindCheckPhone;
    private EditText mFindPhone;
    private EditText mFindAuthcode;
    private EditText mRegistUserName;
    private EditText mRegistPassword;
    private EditText mRegistRePassword;
    private CheckBox mRegistAgreenment;
    private EditText mMotifyPassword;
    private EditText mMotifyRepassword;
    private Button mMotifyEntry;
    private ImageButton mTitleClose;
    private LinearLayout mTitleContent;
    private ListView mLoginHistory;
    private DoThirdLoginReceiver mReceiver;
    private ImageLoader mImageLoader;
    private RelativeLayout mRecommendLayout;
    private RadioButton mRecommendButton;
    private WebView mRecommendWebView;
    /**
     * True until the recommend page is opened once; it keeps the recommend URL from being rebuilt
     * and reloaded on later clicks.
     */
    private boolean isFirstShowRecommend = true;
    private ProgressBar mRecommendProgressBar;
    private ImageView mTitleIcon;
    private TextView mTitleText;
    private LinearLayout mThirdPartLogin;

    /**
     * Account and password fields of the home page; the password field may hold the placeholder
     * "SCSDKPWD" rather than a real password, which the login handler treats as a request to reuse
     * the stored token.
     */
    private EditText mEditTextAccount,mEditTextPassword;

    private Button mButtonPhoneReg, mButtonRemove, mButtonPhoneLogin, mButtonPhoneRegPa, mButtonPhoneRegBack;

    //点击快速注册
    private Button mButtonQuickReg;
    /**
     * Root containers of the four pages that rePage switches between; only one of them is meant to
     * be visible at a time.
     */
    private LinearLayout mLinearAuthCode,mLinearPhoneRegPage, mFrameHomePage, mLinearRegPage,mLinearCustomerServicePage;

    //客服入口
    private Button mButtonCustomerService,mButtonCustSerBack;
    private Button mButtonForPass;
    private Button mButtonLoginGame;
    private TextView mTextViewContract,mTextViewYinSi;
    private CheckBox mCBoxYesOrNo;

    private TextView mTvCustomer,mTextViewCustomerPhone,mTextViewCustomerQQ;

    //注册层
    private EditText mEditTextRegAccount,mEditTextRegPassword,mEditTextAgainRegPaw;
    private Button mButtonRegRegister,mButtonRegGetBack;

    //一键注册
    private Button mButtonOneKeyReg;

    //SW一键登录
    private Button mButtonSWQuickLogin;

    //手机号
    private EditText mEditTextPhoneNumber,mEditTextAuthCode;
    private TextView mTextViewCountDown;
    private View mViewBelowLine;

    /**
     * Holds the last signed recommend URL built by the recommend button handler.
     */
    String url;
    /**
     * The running SMS-code countdown, or null when no countdown is active; the phone login handler
     * cancels and clears it.
     */
    private CountDownTimer timer;

    public int getIsPhoneReg() {
        return isPhoneReg;
    }

    public void setIsPhoneReg(int isPhoneReg) {
        this.isPhoneReg = isPhoneReg;
    }

    //是否是手机号改变登陆的状态
    private int isPhoneReg = 0;

    //快速注册
    private View.OnClickListener mQuickRegListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rePage(1);
        }
    };

    /**
     * Opens the customer-service page and fetches its contact details again, so each visit
     * refreshes the phone and QQ fields from the server.
     */
    private View.OnClickListener mCustomerServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rePage(3);
            postCenter();
        }
    };

    //手机注册
    private View.OnClickListener mPhoneRegPaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rePage(2);
        }
    };


    /**
     * Shares page 2 with the phone registration button; the phone page handles both registration
     * and login with the same form.
     */
    private View.OnClickListener mPhoneLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rePage(2);
        }
    };


    //返回到mFrameHomePage
    private View.OnClickListener mPhoneRegBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rePage(0);
        }
    };

    //登录

    private View.OnClickListener mLoginGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the raw field text without trimming, so leading or trailing spaces count
            // toward the username and password checks.
            String userName = mEditTextAccount.getText().toString();
            String password = mEditTextPassword.getText().toString();
            boolean checkUserName = FormVerifyUtils.checkUserName(userName);
            if (!checkUserName) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            // Password length is checked only after the username passes, so the user sees one
            // error at a time.
            boolean checkPassword = FormVerifyUtils.checkPassword(password);
            if (!checkPassword) {
                Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            //登陆之后设置记住密码界面
            SConsts.IS_REMEMBER_PASSWORD = true;


            // Login proceeds only when the agreement box is ticked; the flag set just above is set
            // before this check, so it is true even when the login is refused here.
            if (mCBoxYesOrNo.isChecked()) {
                boolean hasOperate = false;
                String token = "";
                // Scans every stored account without breaking, so if the same name appears more
                // than once the token of the last matching entry is used.
                ArrayList<SCUserBean> userList = ElvoViaManage.getInstance().getUser();
                if (userList.size() > 0) {
                    for (SCUserBean userBean : userList) {
                        // Token login is chosen only when the name matches, that account has a
                        // non-empty token, and the password field still holds the placeholder;
                        // typing any real password forces a remote password login instead.
                        if (userBean.getUserName().equals(userName) && !StringUtils.isEmpty(userBean.getToken()) && TextUtils.equals(password, "SCSDKPWD")) {
                            hasOperate = true;
                            token = userBean.getToken();
                        }
                    }
                }

                // Example: the history popup filled "player01" and the placeholder, and "player01"
                // has a stored token, so the token is verified; if the user edited the password to
                // "abc123", doLogin sends the name and password instead.
                if (hasOperate) {
                    //本地token登录
                    SConsts.LOGIN_USERNAME = userName;
                    doTokenVerify(token);
                } else {
                    //去远程登录
                    doLogin(false, userName, password);
                }


            } else {
                // Shown as a long toast because the user must act on the checkbox before any login
                // request is sent.
                Toast.makeText(mContext, "请先阅读并勾选用户协议与隐私协议", Toast.LENGTH_LONG).show();
            }


        }
    };


    private View.OnClickListener mForPassListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showForgetPWDUrl();
        }
    };
    private View.OnClickListener mPhoneRegListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String mobile=mEditTextPhoneNumber.getText().toString().trim();
            String code=mEditTextAuthCode.getText().toString().trim();
            // Validates the phone number before the code so a wrong number is reported even when
            // the code field is empty.
            if (!FormVerifyUtils.checkMobile(mobile)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(code)) {
                Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stops the countdown before logging in so its ticks stop rewriting the countdown
            // label while the login task runs.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Hands off to authLogin, which sends mobile, code, game id and channel id to the
            // phone login endpoint.
            authLogin(mobile, code);
        }
    };
    /**
     * Starts the carrier one-key login flow; this button is visible only when
     * ElvoViaCenterSDK.openYJSW_Login is true.
     */
    private View.OnClickListener mPhoneRegBySWListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSWLogin(mContext);
        }
    };
    //删除
    private View.OnClickListener mRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditTextPhoneNumber.setText("");
        }
    };
    /**
     * Keeps the clear button in step with the phone field: hidden when the field is empty, visible
     * as soon as it has text, including after mRemoveListener clears it.
     */
    private TextWatcher mTextPhoneNumber = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phone=mEditTextPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                mButtonRemove.setVisibility(View.GONE);
            } else {
                mButtonRemove.setVisibility(View.VISIBLE);
            }

        }
    };


    private View.OnClickListener mAuthCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unlike the login handler this text is not trimmed, so a number with surrounding
            // spaces fails the mobile check.
            String phone=mEditTextPhoneNumber.getText().toString();
            if (!FormVerifyUtils.checkMobile(phone)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The code request carries the phone number, game id and device UDID; the response
                // is only logged, so the user learns of success only by receiving the SMS.
                Map<String, String> params=new HashMap<String, String>();
                params.put("mobile",phone);
                params.put("gameId",""+ElvoViaCenterSDK.getAppId());
                params.put("udid", ElvoViaCenterSDK.getUDID());
                SCCLogger.d("开始获取验证码=====");
                // The post runs asynchronously; the countdown below starts right after it is
                // issued, whatever the server later answers.
                SCCHttpUtils.post(SCCApi.AUTH_CODE, params, new SCCHttpListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, String msg) {
                        SCCLogger.d("获取验证码====="+jsonObject.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Colors the countdown label and its underline while the code cannot be requested
            // again.
            mTextViewCountDown.setTextColor(Color.parseColor("#ff0000"));
            mViewBelowLine.setBackgroundColor(Color.parseColor("#ff0000"));
            // Disabling the clickable container blocks further code requests, so only one
            // countdown timer runs until onFinish re-enables it.
            mLinearAuthCode.setEnabled(false);



            // Runs for 60 seconds and ticks every second.
            timer = new CountDownTimer(60000, 1000) {

                @Override

                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder; for example 42500 ms left is shown as
                    // "42s".
                    mTextViewCountDown.setText(millisUntilFinished / 1000 + "s");
                }

                @Override

                public void onFinish() {
                    // Restores the link, label text and neutral colors so a new code can be
                    // requested.
                    mLinearAuthCode.setEnabled(true);
                    mTextViewCountDown.setText("获取验证码?");
                    mTextViewCountDown.setTextColor(Color.parseColor("#99999999"));
                    mViewBelowLine.setBackgroundColor(Color.parseColor("#99999999"));
                }

            }.start();//开始计时

        }
    };

    /**
     * 手机号登陆
     *
     * @param mobile
     * @param code
     */
    private void authLogin(String mobile, String code) {
        // Builds the phone login request; the ids are turned into strings by appending "", so a
        // null id would be sent as "null".
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("vcode", code);
        params.put("gameId",ElvoViaCenterSDK.getAppId()+"");

        params.put("cid", ElvoViaCenterSDK.getChannelId() + "");
        // The trailing integer selects the flow inside SCCLoginTaskSCC; the flows here pass 0 for
        // phone login, 1 for token verification, 2 for registration and 3 for one-key login.
        SCCLoginTaskSCC task = new SCCLoginTaskSCC(mContext, SCCApi.PHONE_REG_LOGIN, params, mSCCLoginListener, this, 0);
        task.start();
    }

    //用户注册

    private View.OnClickListener mRegRegisterListener = new View.OnClickListener() {
        // Runs the registration checks in a fixed order and stops at the first failure, showing
        // one toast per attempt.
        @Override
        public void onClick(View v) {
            String regAccount = mEditTextRegAccount.getText().toString().trim();
            String regPassword = mEditTextRegPassword.getText().toString().trim();
            String againRegPaw = mEditTextAgainRegPaw.getText().toString().trim();
            boolean checkUserName = FormVerifyUtils.checkUserName(regAccount);
            if (!checkUserName) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            //除数字字母和 , _ @ . - 外，其他全部为非法字符
            String nameReg = "[A-Za-z0-9,_@\\.-]+";
            // Example: "player_01" and "a.b@c-d" pass, while "player 01" fails on the space and
            // any non-ASCII letter fails because only the listed ASCII characters are allowed.
            Pattern pattern = Pattern.compile(nameReg);
            Matcher nameMatcher = pattern.matcher(regAccount);
            if (!nameMatcher.matches()) {
                Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean checkPassword = FormVerifyUtils.checkPassword(regPassword);
            if (!checkPassword) {
                Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            //去掉数字字母，其他全部为非法字符
            String paReg = "[A-Za-z0-9]+";
            // Passwords may hold only ASCII letters and digits; "abc123" passes and "abc123!"
            // fails, on top of the 6-30 length check.
            Pattern patternPassword = Pattern.compile(paReg);
            Matcher passwordMatcher = patternPassword.matcher(regPassword);
            if (!passwordMatcher.matches()) {
                Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
                return;
            }
            // Compares the trimmed confirmation with the trimmed password, so differences only in
            // surrounding spaces are ignored.
            if (!TextUtils.equals(againRegPaw, regPassword)) {
                Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sends the validated name and password to the registration endpoint through doReg.
            doReg(regAccount, regPassword);


        }
    };
    //关闭
    private View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SCCMainDialogSCC.this.dismiss();
        }
    };
    /**
     * Hides every other layout and shows the recommend page; the page and its WebView are loaded
     * once and then kept on later clicks.
     */
    private View.OnClickListener mRecommendButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginLayout.setVisibility(View.GONE);
            mFindLayout.setVisibility(View.GONE);
            mMotifyLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.VISIBLE);
            // Only the first visit builds and loads the URL, so returning to this page keeps
            // whatever the WebView last showed.
            if (isFirstShowRecommend) {
                url = SCCApi.BASE_URL + "wap/sdk4/recomand.do?" + UtilTools.getPublicParams();
                // The signature is computed over the URL as built so far, public parameters
                // included, and then appended as the sign parameter.
                url += "sign=" + UtilTools.getSignByParams(url);
                mRecommendWebView.loadUrl(url);
            }
            // Cleared after every click, so the load above happens at most once per dialog
            // instance.
            isFirstShowRecommend = false;
        }
    };

    /**
     * Opens the reset-password web page in the H5 activity with url_type 4 and a "?" params value;
     * showForgetPWDUrl opens a different URL with url_type 6.
     */
    private View.OnClickListener mLoginForgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            intent.putExtra("url_type", 4);
            intent.putExtra("url",  SCCApi.RESET_PWD);

            intent.putExtra("title", "忘记密码");
            intent.putExtra("params", "?");
            mContext.startActivity(intent);
        }
    };
    /**
     * Adapter field for the history list; the expand popup builds its own adapter over nameList
     * instead.
     */
    private ArrayAdapter<String> mHistoryUserNameAdapter;
    private ImageView mImageViewHistoryAccount, mLoginExpand;
    private boolean isShowHistoryAcc = false;

    //历史
    private List<String> nameList=new ArrayList<String>();
    /**
     * Rebuilds the name list from the stored accounts on every click, so the popup always reflects
     * the latest saved users.
     */
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing first prevents names from a previous opening being listed twice.
            nameList.clear();

            if(ElvoViaManage.getInstance().getUser().size()>0) {
                for(SCUserBean bean:ElvoViaManage.getInstance().getUser())
                {
                    nameList.add(bean.getUserName());
                }
            }
            // A new popup is created per click; the item and dismiss listeners below belong to
            // this popup only.
            final ListPopupWindow listPopup = new ListPopupWindow(mContext);

            listPopup.setBackgroundDrawable(getContext().getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "sc_list_pop_selector")));

            //解决 listPopup 显示输入软键盘 遮住内容的问题
            listPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Places the list below the anchor field, with the soft-input mode set just above so
            // the keyboard does not cover the list.
            listPopup.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
            listPopup.setAdapter(
                    new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_list_item_1, nameList));

            // Anchoring to the account field makes the popup open directly under it.
            listPopup.setAnchorView(mEditTextAccount);
            mEditTextAccount.setTextColor(Color.BLACK);
            // Non-modal, so the dialog behind keeps receiving touches while the list is open.
            listPopup.setModal(false);


            // Fills the account field with the chosen name and decides whether the password field
            // gets the placeholder.
            listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String userName = (String) parent.getItemAtPosition(position);

                    mEditTextAccount.setText(userName);
                    mEditTextAccount.setTextColor(Color.BLACK);

                    //刷新下数据加载正确的密码进入
                    if (ElvoViaManage.getInstance().getUser().size() > 0) {
                        // Stops at the first entry with this name and a token; earlier
                        // non-matching entries only blank the field, so the end result is the
                        // placeholder exactly when some entry with this name has a token, and
                        // blank otherwise.
                        for(SCUserBean bean:ElvoViaManage.getInstance().getUser())
                        {
                            if(bean.getUserName().equals(userName)&&!TextUtils.isEmpty(bean.getToken()))
                            {
                                mEditTextPassword.setText("SCSDKPWD");
                                break;
                            }
                            else
                            {
                                mEditTextPassword.setText("");
                            }
                        }

                    } else {
                        mEditTextPassword.setText("");
                    }

                    // Closing the popup triggers the dismiss listener below, which restores the
                    // expand icon.
                    listPopup.dismiss();
                }

            });

            // Resets the arrow icon however the popup closes, by selection or by an outside touch.
            listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mImageViewHistoryAccount.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_expand_large_holo_light"));
                }
            });

            // The collapse icon is set only if show() actually opened the popup.
            listPopup.show();
            if (listPopup.isShowing()) {
                mImageViewHistoryAccount.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_collapse_large_holo_light"));
            }
        }
    };
    private TextView mThirdPartTips;
    private View.OnClickListener mMotifyEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener mFindCheckPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginLayout.setVisibility(View.GONE);
            mFindLayout.setVisibility(View.GONE);
            mMotifyLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.GONE);
        }
    };
    private View.OnClickListener mRegistOnkeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guest login: doLogin with true ignores the null name and password and calls the
            // quick-login endpoint with an empty parameter map.
            doLogin(true, null, null);
        }
    };
    /**
     * Opens the user agreement page; FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is
     * not an activity.
     */
    private View.OnClickListener mRegistProtectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);

            intent.putExtra("url", SCCApi.BASE_URL + "pages/agreement.htm");
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.putExtra("title", "用户协议");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };
    /**
     * True while mReceiver is registered with mContext; show(...) sets it, and dismiss() and the
     * receiver itself clear it, so unregisterReceiver is never called twice for one registration.
     */
    private boolean mReceiverTag = false;
    /**
     * Passed to every login task started from this dialog and to the one-key login flow, so all
     * flows report results to the same caller.
     */
    private SCCLoginListener mSCCLoginListener;

    /**
     * The layout must be set before initView, because initView looks up every child view by id and
     * would find none without it.
     */
    public SCCMainDialogSCC(Context context, SCCLoginListener loginListener) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_main"));
        this.mSCCLoginListener = loginListener;
        // Other keys return false and get the default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键，其余按键照常处理
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Prepares the image loader used for the title icon and third-party logos.
        mImageLoader = ImageLoaderFactory.getImageLoader(mContext);

        initView();
    }

    /*
     * 取最近登录的用户填入账号框，有token时填入占位密码
     */
    private void initData() {
        // Takes the first stored account, if any; the password field gets the placeholder only
        // when that account has a token, otherwise it stays as the layout left it.
        if(ElvoViaManage.getInstance().getUser().size()>0) {
            SCUserBean userBean=ElvoViaManage.getInstance().getUser().get(0);
            mEditTextAccount.setText(userBean.getUserName());
            mEditTextAccount.setTextColor(Color.BLACK);
            if(!TextUtils.isEmpty(userBean.getToken()))
            {
                mEditTextPassword.setText("SCSDKPWD");
            }
        }
    }

    /**
     * Looks up views by resource name through ResourceUtils, then binds listeners; initData must
     * run after mEditTextAccount and mEditTextPassword are found.
     */
    private void initView() {
        //各页面根布局
        mFrameHomePage = (LinearLayout) this.findViewById(ResourceUtils.getId(mContext, "fl_ch_home_page"));
        mLinearPhoneRegPage = (LinearLayout) this.findViewById(ResourceUtils.getId(mContext, "ll_ch_phone_register_page"));
        mLinearRegPage=(LinearLayout)this.findViewById(ResourceUtils.getId(mContext,"ll_ch_register_page"));
        mLinearCustomerServicePage=(LinearLayout)this.findViewById(ResourceUtils.getId(mContext,"ll_ch_customer_service_page"));

        //注册页面注册
        mButtonQuickReg = (Button) this.findViewById(ResourceUtils.getId(mContext,
                "but_ch_register"));
        //手机登陆
        mButtonPhoneLogin = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_phone_login"));
        //详情
        mTextViewContract=(TextView)this.findViewById(ResourceUtils.getId(mContext,"tv_main_login_contract"));
        mTextViewYinSi=(TextView)this.findViewById(ResourceUtils.getId(mContext,"tv_main_login_yinsi"));

        mCBoxYesOrNo=(CheckBox)this.findViewById(ResourceUtils.getId(mContext,"check_main_login_sev"));


        //客服
        mButtonCustomerService = (Button) this.findViewById(ResourceUtils.getId(mContext,"but_ch_customer_service"));


        // Home page buttons switch pages through rePage rather than showing separate dialogs.
        mButtonQuickReg.setOnClickListener(mQuickRegListener);
        mButtonCustomerService.setOnClickListener(mCustomerServiceListener);

        //手机
        mButtonPhoneLogin.setOnClickListener(mPhoneLoginListener);

        //登录

        mEditTextAccount = (EditText) this.findViewById(ResourceUtils.getId(mContext, "et_account"));
        // The account text is forced to black here and again whenever the field is filled from
        // history.
        mEditTextAccount.setTextColor(Color.BLACK);
        mEditTextPassword = (EditText) this.findViewById(ResourceUtils.getId(mContext, "et_password"));

        mButtonLoginGame = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_login_game"));
        //历史账号和忘记密码
        mImageViewHistoryAccount = (ImageView) this.findViewById(ResourceUtils.getId(mContext, "iv_history_account"));
        mButtonForPass = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_forget_password"));

        mImageViewHistoryAccount.setOnClickListener(mLoginExpandListener);
        mButtonLoginGame.setOnClickListener(mLoginGameListener);
        mButtonForPass.setOnClickListener(mForPassListener);


        mButtonPhoneRegBack = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_phone_get_back"));

        mEditTextPhoneNumber = (EditText) this.findViewById(ResourceUtils.getId(mContext, "et_ch_phone_number"));
        mEditTextAuthCode = (EditText) this.findViewById(ResourceUtils.getId(mContext, "et_ch_auth_code"));


        mButtonRemove = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_remove"));

        mButtonPhoneReg = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_phone_register"));
        mButtonSWQuickLogin = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_phone_reg_sw"));


        mLinearAuthCode = (LinearLayout) this.findViewById(ResourceUtils.getId(mContext, "ll_ch_auth_code_click"));
        mTextViewCountDown = (TextView) this.findViewById(ResourceUtils.getId(mContext, "tv_ch_count_down"));

        mViewBelowLine = this.findViewById(ResourceUtils.getId(mContext, "v_below_line"));

        // The one-key login button appears only when the SDK flag enables it; show(...) can still
        // start one-key login on its own path.
        if (ElvoViaCenterSDK.openYJSW_Login) {
            mButtonSWQuickLogin.setVisibility(View.VISIBLE);
        } else {
            mButtonSWQuickLogin.setVisibility(View.GONE);
        }


        //点击事件
        mButtonPhoneRegBack.setOnClickListener(mPhoneRegBackListener);

        // Attached before any text is set, so the clear button tracks every later change to the
        // phone field.
        mEditTextPhoneNumber.addTextChangedListener(mTextPhoneNumber);
        mButtonRemove.setOnClickListener(mRemoveListener);
        mButtonPhoneReg.setOnClickListener(mPhoneRegListener);
        mButtonSWQuickLogin.setOnClickListener(mPhoneRegBySWListener);
        // The whole auth-code container is the click target, which lets the countdown disable it
        // as one unit.
        mLinearAuthCode.setOnClickListener(mAuthCodeListener);
        //用户注册界面点击事件
        mButtonRegGetBack=(Button)this.findViewById(ResourceUtils.getId(mContext,"but_ch_register_get_back"));

        mEditTextRegAccount=(EditText)this.findViewById(ResourceUtils.getId(mContext,"et_reg_account"));
        mEditTextRegPassword=(EditText)this.findViewById(ResourceUtils.getId(mContext,"et_reg_password"));
        mEditTextAgainRegPaw=(EditText)this.findViewById(ResourceUtils.getId(mContext,"et_again_reg_password"));
        mButtonRegRegister=(Button)this.findViewById(ResourceUtils.getId(mContext,"but_ch_reg_register"));

        //一键注册
        mButtonOneKeyReg = (Button) this.findViewById(ResourceUtils.getId(mContext, "but_ch_one_key_regr"));
        //手机注册
        mButtonPhoneRegPa=(Button)this.findViewById(ResourceUtils.getId(mContext,"but_ch_phone_reg"));

        mButtonRegRegister.setOnClickListener(mRegRegisterListener);
        mButtonOneKeyReg.setOnClickListener(mRegistOnkeyListener);
        mButtonPhoneRegPa.setOnClickListener(mPhoneRegPaListener);
        mButtonRegGetBack.setOnClickListener(mPhoneRegBackListener);

        //客服界面返回
        mButtonCustSerBack=(Button)this.findViewById(ResourceUtils.getId(mContext,"but_ch_cust_ser_get_back"));
        mTextViewCustomerPhone=(TextView)this.findViewById(ResourceUtils.getId(mContext,"tv_ch_customer_phone"));
        mTextViewCustomerQQ=(TextView)this.findViewById(ResourceUtils.getId(mContext,"tv_ch_customer_qq"));

        // The back buttons of the phone, registration and customer-service pages all return to the
        // home page through rePage(0).
        mButtonCustSerBack.setOnClickListener(mPhoneRegBackListener);




        //初始化数据
        initData();


        //详情
        mTextViewContract.setText("《服务协议》");
        // Opens the service agreement URL from ConfigUI in the H5 activity.
        mTextViewContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);

                intent.putExtra("url", ConfigUI.SCCSWLoginXieByService);
                intent.putExtra("url_type", 6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("title", "服务协议");
                mContext.startActivity(intent);
            }
        });

        mTextViewYinSi.setText("&《隐私协议》");
        mTextViewYinSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);

                intent.putExtra("url", ConfigUI.SCCSWLoginXieByYinSi);
                intent.putExtra("url_type", 6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("title", "隐私协议");
                mContext.startActivity(intent);
            }
        });


        // The saved consent state is applied before the listener is attached, so restoring it does
        // not save it again.
        mCBoxYesOrNo.setChecked(UtilTools.getXieYiByUserYinSi());
        // Every change of the box is persisted at once, so the choice carries over to the next
        // time the dialog is built.
        mCBoxYesOrNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UtilTools.saveUserByYinSi(isChecked);
            }
        });
    }

    /**
     * Sets up the recommend WebView: JavaScript on, wide viewport fitted to the screen, no cache,
     * a progress bar, a JavaScript bridge and a download handler.
     */
    private void configWebview() {
        mRecommendWebView.getSettings().setJavaScriptEnabled(true);
        mRecommendWebView.getSettings().setUseWideViewPort(true);
        mRecommendWebView.getSettings().setLoadWithOverviewMode(true);
        mRecommendWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mRecommendWebView.setVerticalScrollBarEnabled(false);
        mRecommendWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRecommendProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Loads every link inside the same WebView and returns true so the system does not
            // open it in another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The progress bar stays visible while progress is below 100 and is hidden at 100;
        // onPageFinished hides it as well.
        mRecommendWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mRecommendProgressBar.setVisibility(View.GONE);
                } else {
                    mRecommendProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Exposes openDetail to page scripts under the name pjsdk, so a page can call
        // pjsdk.openDetail(url) to open a link in the H5 activity.
        mRecommendWebView.addJavascriptInterface(new MyJavascriptInterface(), "pjsdk");
        // File downloads started from the page are passed to SCCWebViewDownLoadListener.
        mRecommendWebView.setDownloadListener(new SCCWebViewDownLoadListener(mContext));
    }

    /**
     * Applies the cached server configuration to the title area and the third-party login row;
     * nothing changes when no configuration is cached.
     */
    private void configurationView() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(ResourceUtils.getDrawableId(mContext, "pj_icon_default"))
                .build();
        // The configuration is a JSON string stored under the "configuration" key and parsed with
        // Gson into ConfigurationResponseSCC.
        String configuration = AppCacheUtils.get(mContext).getString("configuration");
        if (!TextUtils.isEmpty(configuration)) {
            Gson gson = new Gson();
            ConfigurationResponseSCC response = gson.fromJson(configuration, ConfigurationResponseSCC.class);
            if (response != null) {
                //设置标题
                if (response.getData() != null && response.getData().title != null) {
                    String imageUrl = response.getData().title.img;
                    SCCLogger.i("response=>" + imageUrl);
                    String message = response.getData().title.text;
                    // When splash display is off the image URL is dropped, which makes the title
                    // fall back to the text.
                    if (!ElvoViaCenterSDK.mShowSplash) {
                        imageUrl = null;
                    }
                    // An image wins over text; if both the image URL and the text are empty,
                    // neither view's visibility is changed.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        mTitleIcon.setVisibility(View.VISIBLE);
                        mTitleText.setVisibility(View.GONE);
                        mImageLoader.displayImage(imageUrl, mTitleIcon, options);
                    } else if (!TextUtils.isEmpty(message)) {
                        mTitleText.setVisibility(View.VISIBLE);
                        mTitleIcon.setVisibility(View.GONE);
                        mTitleText.setText(message);
                    }

                }
                //设置第三方登录
                if (response.getData() != null) {
                    // One ImageView is added per configured entry; a null or empty list hides both
                    // the row and its tip text.
                    ArrayList<SCConfigurationBean.ThridPartInfo> thirdPartyLogins = response.getData().thirdPartyLogins;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The same LayoutParams object, with 20dp side margins, is shared by every
                    // logo view.
                    params.rightMargin = UtilTools.dip2px(mContext, 20);
                    params.leftMargin = UtilTools.dip2px(mContext, 20);
                    if (thirdPartyLogins != null && thirdPartyLogins.size() > 0) {
                        mThirdPartLogin.setVisibility(View.VISIBLE);
                        mThirdPartTips.setVisibility(View.VISIBLE);
                        int size = thirdPartyLogins.size();
                        for (int i = 0; i < size; i++) {
                            final SCConfigurationBean.ThridPartInfo info = thirdPartyLogins.get(i);
                            ImageView thirdImage = new ImageView(mContext);
                            thirdImage.setLayoutParams(params);
                            mImageLoader.displayImage(info.logo, thirdImage);
                            // The entry is captured as a final local so each logo opens its own
                            // URL and title.
                            thirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                                    intent.putExtra("url", info.url);
                                    intent.putExtra("params", "?");
                                    intent.putExtra("url_type", 6);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("title", info.name);
                                    mContext.startActivity(intent);
                                }
                            });
                            // Logos are appended in list order after any views already in the row.
                            mThirdPartLogin.addView(thirdImage);
                        }
                    } else {
                        mThirdPartLogin.setVisibility(View.GONE);
                        mThirdPartTips.setVisibility(View.GONE);
                    }
                }

            }
        }

    }

    /**
     * @param isQuickLogin true为快速登录
     */
    private void doLogin(boolean isQuickLogin, String userName, String password) {
        // Chooses between guest quick login and password login; both share one SCCLoginTaskSCC
        // constructor and differ in URL and parameters.
        Map<String, String> params = new HashMap<String, String>();
        String baseUrl= SCCApi.LOGIN;
        // Guest login sends no credentials and records the fixed guest label as the login name.
        if (isQuickLogin) {
            baseUrl=SCCApi.QUICK_LOGIN;
            SConsts.LOGIN_USERNAME = "游客";
        } else {
            SConsts.LOGIN_USERNAME = userName;
            params.put("userName", userName);
            params.put("password", password);
        }
        // Logs the OAID held by MiitHelper; the value is not sent in the parameters built here.
        SCCLogger.i("getOAID-------------->"+MiitHelper.oaid );
        // This constructor takes the quick-login flag instead of the integer flow code used by the
        // other login tasks.
        SCCLoginTaskSCC task = new SCCLoginTaskSCC(mContext, isQuickLogin,baseUrl, params, mSCCLoginListener, this);
        task.start();

    }

    /**
     * Sends the carrier name, login token and operator token returned by the one-key flow, with
     * flow code 3.
     */
    private void doLoginInSWQuick(Context context,String loginToken,String operator,String oToken,SCCLoginListener loginListener,SCCBaseDialog dialog)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("carrier",operator);
        params.put("token",loginToken);
        params.put("authCode",oToken);
        SCCLoginTaskSCC task = new SCCLoginTaskSCC(context, SCCApi.YIJIAN_SW_URL, params, loginListener, dialog, 3);
        task.start();
    }

    /**
     * Sends the registration request with flow code 2; the caller has already validated both
     * fields.
     */
    private void doReg(String userName, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        SCCLoginTaskSCC task = new SCCLoginTaskSCC(mContext, SCCApi.REG, params, mSCCLoginListener, this, 2);
        task.start();

    }

    /**
     * Verifies a stored or third-party token with flow code 1; callers set SConsts.LOGIN_USERNAME
     * before calling so the result is tied to that name.
     */
    private void doTokenVerify(String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        SCCLoginTaskSCC task = new SCCLoginTaskSCC(mContext, SCCApi.TOKEN_VERIFY, params, mSCCLoginListener, this, 1);
        task.start();

    }


    /**
     * Unregisters the third-party login receiver before the window closes, so it does not stay
     * attached to mContext after the dialog is gone.
     */
    @Override
    public void dismiss() {
        SCCLogger.d("被干掉了======================================");
        // Both checks are needed: the receiver may have unregistered itself already, in which case
        // the tag is false and unregistering again would throw.
        if (mReceiverTag && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiverTag = false;
            mReceiver = null;
        }

        super.dismiss();

    }

    /**
     * 清除密码
     */
    public void cleanPassword() {
        // Does nothing while mLoginPassword is null.
        if (mLoginPassword != null) {
            mLoginPassword.setText("");
        }
    }

    /**
     * 隐藏Title上的关闭按钮
     */
    public void hideTitleClose() {
        // Does nothing while mTitleClose is null.
        if (mTitleClose != null) {
            mTitleClose.setVisibility(View.GONE);
        }
    }

    public void show(boolean canAutoLogin) {
        // Uses network-based routing, because sdkGameWelcome is false.
        this.show(canAutoLogin, false);
    }

    /**
     * 显示界面
     *
     * @param canAutoLogin
     * @param sdkGameWelcome 为true时直接显示主界面
     */
    public void show(boolean canAutoLogin, boolean sdkGameWelcome) {

        // 注册广播
        if (mReceiver == null) {
            // The receiver instance is reused across shows; only its registration is repeated.
            mReceiver = new DoThirdLoginReceiver();
        }
        // Registration happens before the visibility checks below, so it also happens when show
        // returns early.
        if (!mReceiverTag) {
            IntentFilter thirdLoginFilter = new IntentFilter(SConsts.DO_THIRD_LOGIN);
            // From Android 13 (API 33) the export flag can be passed; RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, thirdLoginFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, thirdLoginFilter);
            }
            // Set right after registering, so dismiss() knows it must unregister.
            mReceiverTag = true;
        }

        // Requires mContext to be an Activity; the cast throws otherwise. A finishing activity or
        // an already showing dialog makes this call a no-op apart from the receiver registration.
        if (((Activity) mContext).isFinishing() || isShowing()) {
            Log.w("SCC", "view 已经打开");
            return;
        }


        // With sdkGameWelcome true the network check is skipped and the home page is shown at
        // once.
        if (sdkGameWelcome) {
            mFrameHomePage.setVisibility(View.VISIBLE);
            super.show();
        } else {
            try {
                // Unknown or WiFi networks cannot use carrier one-key login, so both show the home
                // page.
                ActiveNetworkType type = com.ixrenix.jiyansdk.utils.NetworkInfo.getActiveNetworkType();
                if (type == ActiveNetworkType.UNKNOW) {
                    SCCLogger.i("登录：未知网络");
                    mFrameHomePage.setVisibility(View.VISIBLE);
                    super.show();
                } else if (type == ActiveNetworkType.WIFI) {
                    SCCLogger.i("登录：WIFI网络");
                    mFrameHomePage.setVisibility(View.VISIBLE);
                    super.show();
                } else {
                    // On a mobile network the SIM operator decides; an unknown operator or no SIM
                    // falls back to the home page.
                    OperatorType operatorType = com.ixrenix.jiyansdk.utils.NetworkInfo.getOperatorType();
                    if (operatorType == OperatorType.UNKNOW || operatorType == OperatorType.NOSIM) {
                        SCCLogger.i("登录：未知网络 或 没有SIM卡");
                        mFrameHomePage.setVisibility(View.VISIBLE);
                        super.show();
                    } else {
                        // 移动、联通依次贯穿到电信的同一流程
                        switch (operatorType) {
                            case CMCC: {
                                SCCLogger.i("登录：CMCC网络");
                            }
                            case CUCC: {
                                SCCLogger.i("登录：CUCC网络");
                            }
                            case CTCC: {
                                SCCLogger.i("登录：CTCC网络");
                                // Users with saved accounts get the home page; without one, the
                                // dialog window is not shown and the carrier one-key flow starts
                                // instead.
                                if (ElvoViaManage.getInstance().getUser().size() > 0)
                                {
                                    mFrameHomePage.setVisibility(View.VISIBLE);
                                    super.show();
                                }
                                else
                                {
                                    //无历史账号时走一键登录
                                    mFrameHomePage.setVisibility(View.GONE);
                                    // The home page is hidden first so nothing but the one-key
                                    // flow is offered on this path.
                                    onSWLogin(mContext);
                                }


                                // Returns from within the switch once the operator branch has
                                // handled the show.
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // After an exception the home page is made visible and the window is shown.
                e.printStackTrace();
                mFrameHomePage.setVisibility(View.VISIBLE);
                super.show();
            }
        }

    }


    /**
     * Receives a third-party login result as a broadcast carrying "username" and "token" extras
     * and turns it into a token verification.
     */
    public class DoThirdLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first broadcast, so one registration handles one result; the next
            // show(...) registers again because the tag is cleared below.
            context.unregisterReceiver(this);
            SConsts.LOGIN_USERNAME = intent.getStringExtra("username");
            SConsts.IS_THIRD_PART = true;
            doTokenVerify(intent.getStringExtra("token"));
            // Cleared after unregistering so dismiss() does not try to unregister the same
            // receiver again.
            mReceiverTag = false;
        }
    }


    /**
     * Re-binds the three back buttons to return to the home page; the same bindings are made in
     * initView.
     */
    public void showReturnOnSwLogin() {
        mButtonPhoneRegBack.setOnClickListener(mPhoneRegBackListener);
        mButtonCustSerBack.setOnClickListener(mPhoneRegBackListener);
        mButtonRegGetBack.setOnClickListener(mPhoneRegBackListener);
    }


    public class MyJavascriptInterface {
        /**
         * Opens the given URL in the H5 activity with the title "推荐详情" and url_type 5.
         */
        @JavascriptInterface
        public void openDetail(String url) {
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "推荐详情");
            mContext.startActivity(intent);
        }
    }

    /**
     * Starts carrier one-key login: checks the phone-state permission, configures the login UI for
     * the current orientation, then starts the flow, whose success callback sends the tokens to
     * the server through doLoginInSWQuick.
     */
    public void onSWLogin(Context context) {
        //一键登录
        SCCLogger.i("....SW的一键登录....");
        // Debug mode of the one-key SDK is switched on for every run of this flow.
        AuthHelper.setDebugMode(true);
        // The permission request is asynchronous with request code 1; the flow continues below
        // without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context,new String []{Manifest.permission.READ_PHONE_STATE},1);
            SCCLogger.i("SW 没有权限");
        } else {
            SCCLogger.i("SW 有权限");
        }

        // Portrait and landscape use different UI configurations, both given this dialog so the
        // flow can work with it.
        if (ApkUtils.isScreenOriatationPortrait(context)) {
            SCCLogger.i("竖屏");
            ConfigUI.configPortraitDialog(context, this);
        } else {
            SCCLogger.i("横屏");
            ConfigUI.configLandscapeDialog(context, this);
        }



        // Requires context to be an Activity; the completion callback only logs, and login only
        // proceeds through onOK.
        SCCAPStoStart.startYiJianLoginBySW(this, (Activity) context, new CompletionCallback() {
            @Override
            public <T> void handler(T data, JiYanException jiYanException) {
                // An error is logged with its detail; no page change or retry follows here.
                if (null != jiYanException) {
                    SCCLogger.i("SW的一键登录handler回调 报错：" + jiYanException.getDetail());
                } else {
                    SCCLogger.i("SW的一键登录handler回调：");
                }


            }
        }, new SCCCompleInterface() {
            @Override
            public void onOK(String loginToken, final String operator, String oToken) {
                // Reuses the shared login listener and this dialog, so one-key results reach the
                // same caller as the other flows.
                doLoginInSWQuick(context,loginToken,operator,oToken,mSCCLoginListener,SCCMainDialogSCC.this);
            }
        });
    }

    /**
     * 显示忘记密码Url
     */
    public void showForgetPWDUrl() {
        // Opens the forget-password URL in the H5 activity with url_type 6; used by the home
        // page's forget-password button.
        Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
        intent.putExtra("url", SCCApi.FORGET_PASSWORD);
        intent.putExtra("url_type", 6);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", "忘记密码");
        SCCLogger.d("---------------忘记密码");
        mContext.startActivity(intent);

    }

    //切换页面：0主界面 1注册 2手机登录 3客服
    public void rePage(int page)
    {
        // Hides all four pages first, so exactly one is visible after a valid page number.
        mFrameHomePage.setVisibility(View.GONE);
        mLinearPhoneRegPage.setVisibility(View.GONE);
        mLinearRegPage.setVisibility(View.GONE);
        mLinearCustomerServicePage.setVisibility(View.GONE);
        // Example: rePage(3) leaves only the customer-service page visible; 0 home, 1
        // registration, 2 phone login.
        switch (page) {
            case 0:
                mFrameHomePage.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLinearRegPage.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLinearPhoneRegPage.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLinearCustomerServicePage.setVisibility(View.VISIBLE);
                break;
            // Any other value leaves all four pages hidden.
            default:
                break;
        }
    }

    /** 获取客服信息
     *
     */
    private void postCenter() {
        // Fetches customer-service contacts and fills the QQ and phone fields; the request
        // parameter is a fixed value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) throws JSONException {
                SCCLogger.i("----客服中心---JSONObject--------->" + jsonObject.toString());
                // getJSONObject and getString throw JSONException when "data", "qq" or "tel" is
                // missing, which onSuccess declares, and the fields then keep their old text.
                JSONObject data = jsonObject.getJSONObject("data");
                final String qq = data.getString("qq");
                final String tel = data.getString("tel");
                mTextViewCustomerQQ.setText(qq);
                mTextViewCustomerPhone.setText(tel);
                // The click listener captures this response's number, so each fetch replaces the
                // number that a tap will dial.
                mTextViewCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // ACTION_CALL dials directly and needs the CALL_PHONE permission; without
                        // it the user is told to grant it in settings and no call is started.
                        if (UtilTools.checkPermission(mContext, Manifest.permission.CALL_PHONE)) {
                            mContext.startActivity(intent);
                        } else {
                            UtilTools.showToast("请到设置里面进行应用的授权");
                        }
                    }
                });

            }
        });
    }
}
