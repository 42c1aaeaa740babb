/*
 * Connects the host facade ElvoViaVSDK to the inner com.velvaro ElvoViaCenterSDK for init, login,
 * pay, role upload, account switch, logout and exit. It reports each outcome to the host through
 * onResult codes: 1/2 for init, 4/5 for login, 10/11 for pay, 25/26 for role upload and 0 for no
 * network. An SDKState value moves forward through init and login. Login is gated by a re-entry
 * flag, a first-run permission dialog and a once-a-day permission check, all kept in two
 * SharedPreferences files. If login arrives before init has finished, it sets loginAfterInit and
 * runs initSDK, whose last step calls login again. initSDK also registers the activity callbacks,
 * and a permission result with request code 69008 resumes login.
 */
package com.elvovia.fuses.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.elvovia.rh.sdk.vw.SCGameExitDialog;

import android.support.v4.app.ActivityCompat;

public class ElvoViaCenterSDK {

    /**
     * The state checks compare ordinal() values, so these constants must stay in this order.
     * StateLogin is set just before the inner login is scheduled, and StateLogined is set only in
     * the success callback.
     */
    enum SDKState {StateDefault, StateIniting, StateInited, StateLogin, StateLogined}

    private SDKState state = SDKState.StateDefault;
    /**
     * Set when login or a permission result finds init unfinished. The end of a successful initSDK
     * consumes it and clears it. If initSDK throws before that point, it stays true, so the next
     * successful init still starts login.
     */
    private boolean loginAfterInit = false;
    private static int firstOne = 1;
    /**
     * Copied into the static LogUtils.DEBUG_MODES each time initSDK runs.
     */
    private boolean DEBUG_MODES = false;

    /**
     * APP_ID, APP_KEY and isShowSplash are filled only by parseSDKParams. If initSDK() runs before
     * initSDK(params), it passes the Java defaults (0, null, false) to the inner initialize.
     */
    private int APP_ID;
    private String APP_KEY;
    private boolean isShowSplash = false;

    /**
     * editor writes to timesp ("myapp"), and sp holds the one-time firstLogin flag. All three are
     * assigned only inside login, so saveMsg and isNewDay depend on login having run first.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sp = null;
    SharedPreferences timesp;

    /**
     * Lazy holder: INSTANCE is created when getInstance first touches this nested class, and JVM
     * class initialization makes that creation happen once.
     */
    public static class ChSysTwoSDKInstance {
        private static final ElvoViaCenterSDK INSTANCE = new ElvoViaCenterSDK();
    }

    public static ElvoViaCenterSDK getInstance() {
        return ChSysTwoSDKInstance.INSTANCE;
    }

    /**
     * Re-entry guard for login. Entry sets it, and it is cleared when login is handed to initSDK,
     * when the dialog button is pressed, when scheduling throws, and at the start of
     * channelLToLogin. While the permission dialog is open it stays true.
     */
    private Boolean laqiLogin = false;

    /**
     * 登录接口
     */
    public void login() {

        // A call that arrives while the guard is set returns at once, with no onResult sent to the
        // host.
        Log.d("ssc","login laqiLogin ："+laqiLogin);
        if (laqiLogin) {

            return;
        } else {
            laqiLogin = true;
        }


        // editor must come from timesp before saveMsg or isNewDay runs, because both write the date
        // record through it.
        sp = ElvoViaVSDK.getInstance().getActivity()
                .getSharedPreferences("scc_yinsi_firstLogin", Context.MODE_PRIVATE);
        timesp = ElvoViaVSDK.getInstance().getActivity()
                .getSharedPreferences("myapp", Context.MODE_PRIVATE);
        editor = timesp.edit();
        // The flag is committed before the dialog is shown, so later calls never take this branch
        // again. saveMsg gives isNewDay a first record to compare against.
        if (sp.getBoolean("firstLogin", true)) {
            Log.d("ssc","login firstLogin");
            // This local editor shadows the field and writes to sp, so the firstLogin flag never
            // goes through the timesp editor.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("firstLogin", false);
            editor.commit();
            saveMsg();
            // On the very first login the dialog is shown whatever the current permission state
            // is.
            DialogPermissionsLogin();
        } else {
            // isNewDay also stamps the current time, so only the first login of a new calendar day
            // re-checks the two permissions; later logins that day go straight to the else branch.
            if (isNewDay(ElvoViaVSDK.getInstance().getActivity())) {

                //检测是否有2个权限
                int storagePermission = ActivityCompat.checkSelfPermission(ElvoViaVSDK.getInstance().getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int phonePermission = ActivityCompat.checkSelfPermission(ElvoViaVSDK.getInstance().getActivity(),
                        Manifest.permission.READ_PHONE_STATE);
                // Both permissions must be granted. If either is missing, the dialog is shown
                // again and the guard stays set until its button is pressed.
                if (storagePermission == PackageManager.PERMISSION_GRANTED &&
                        phonePermission == PackageManager.PERMISSION_GRANTED) {
                    Log.d("ssc","no firstLogin");
                    // Init has not finished, so hand off to initSDK and clear laqiLogin first.
                    // initSDK reaches StateInited synchronously and calls login() again, and that
                    // nested call passes the re-entry guard. Because isNewDay just saved today's
                    // date, the nested call takes the same-day branch and skips the permission
                    // check.
                    if (state.ordinal() < SDKState.StateInited.ordinal()) {
                        laqiLogin = false;
                        loginAfterInit = true;
                        initSDK();
                        return;
                    }
                    try {
                        // state becomes StateLogin before the inner login is posted. The catch
                        // below only handles exceptions thrown here: it rolls state back to
                        // StateInited, clears the guard so login can be retried, and reports code
                        // 5.
                        state = SDKState.StateLogin;
                        ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {

                            @Override
                            public void run() {
                                channelLToLogin();
                            }
                        });
                    } catch (Exception e) {
                        state = SDKState.StateInited;
                        laqiLogin = false;
                        LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                        ElvoViaVSDK.getInstance().onResult(
                                5,
                                e.getMessage() + "Login onError...");
                    }
                } else {
                    DialogPermissionsLogin();
                }

            } else {
                // Same-day path: no permission check. Otherwise it follows the same init handoff
                // and login scheduling as the branch above.
                Log.e("trace","111111111111111111");
                Log.d("ssc","no firstLogin");
                // initSDK sets StateInited synchronously and then calls login() through
                // loginAfterInit. The guard was cleared just before, so that nested call is not
                // rejected.
                if (state.ordinal() < SDKState.StateInited.ordinal()) {
                    Log.e("trace","22222222222222");
                    laqiLogin = false;
                    loginAfterInit = true;
                    initSDK();
                    return;
                }
                Log.e("trace","333333333333333333");
                try {
                    Log.e("trace","44444444444444444");
                    state = SDKState.StateLogin;
                    ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            Log.e("trace","55555555555555555");
                            channelLToLogin();
                        }
                    });
                } catch (Exception e) {
                    Log.e("trace","666666666666666666666");
                    state = SDKState.StateInited;
                    laqiLogin = false;
                    LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                    ElvoViaVSDK.getInstance().onResult(
                            5,
                            e.getMessage() + "Login onError...");
                }
            }
        }
    }


    /**
     * 登录游戏
     */
    public void channelLToLogin() {
        // channelLToLogin does not check state itself; each caller in this class makes sure state
        // is at least StateInited first. Clearing the guard here means a later login() call is
        // accepted while the inner login UI is still open.
        Log.e("trace","77777777777777777777");
        Log.e("trace","拉起星河登录");
        laqiLogin = false;
        com.velvaro.sys.sdk.ElvoViaCenterSDK.doLogin(new SCCLoginListener() {
            @Override
            public void onCancel() {
                super.onCancel();

                //登录取消
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login onCancel...");
                ElvoViaVSDK.getInstance().onResult(5, "Login onCancel...");
            }

            @Override
            public void onFailure() {
                super.onFailure();
                //登录失败
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login onFailure...");
                ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
            }

            @Override
            public void onSuccess(SCUserBean userBean) {
                super.onSuccess(userBean);
                //登录成功
                state = SDKState.StateLogined;
                String token = userBean.getToken();
                // An empty token only shows a toast. Success is still reported below with that
                // empty token.
                if (token.isEmpty()) {
                    Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "token 为空", Toast.LENGTH_SHORT).show();
                }
                LogUtils.getInstance().i("Login success...");
                ElvoViaVSDK.getInstance().onResult(4, userBean.getUserName());
                ElvoViaVSDK.getInstance().onLoginResult(token);
            }
        }, true);
    }

    /**
     * 初始化
     */
    public void initSDK(ElvoViaVCParams params) {
        // Parsing must come first, because initSDK() reads the parsed fields when it calls the
        // inner initialize.
        parseSDKParams(params);
        //初始化接口
        initSDK();

    }

    /**
     * 读取SDK相关的参数
     */
    private void parseSDKParams(ElvoViaVCParams params) {
        // Reads the four values by these exact parameter keys; a renamed key changes what initSDK
        // passes on.
        DEBUG_MODES = params.getBoolean("DEBUG_MODES");
        APP_ID = params.getInt("ELVOVIA_CENTER_APPID");
        APP_KEY = params.getString("ELVOVIA_CENTER_APPKEY");
        isShowSplash= params.getBoolean("SCC_CENTER_ShowSplash");

    }

    private void initSDK() {

        // LogUtils.DEBUG_MODES is a static switch, so every init overwrites it with this
        // instance's flag.
        Log.e("test", "DEBUG_MODES==" + DEBUG_MODES);
        if (DEBUG_MODES) {
            LogUtils.DEBUG_MODES = true;
        } else {
            LogUtils.DEBUG_MODES = false;
        }
        LogUtils.getInstance().d("--initSDK()--");
        // State moves to StateInited at the end of this try without waiting for initback. The
        // host's code 1 (or 2 for a failed inner init) comes from that callback, independently of
        // state. Any exception resets state to StateDefault and reports code 2.
        state = SDKState.StateIniting;
        try {


            // The host hears init success only from this callback: code 0 maps to result 1 and any
            // other code to result 2. State is not touched here.
            com.velvaro.sys.sdk.ElvoViaCenterSDK.initialize(ElvoViaVSDK.getInstance().getActivity(), APP_ID, APP_KEY, isShowSplash, new SCCInitializeListener() {
                @Override
                public void initback(int code) {
                    if (code == 0) {
                        ElvoViaVSDK.getInstance().onResult(1, "初始化成功");
                    } else {
                        ElvoViaVSDK.getInstance().onResult(2, "init failed.");
                    }
                }
            });

            // Forwards the activity lifecycle to the inner SDK. onStop hides the floating view,
            // onDestroy destroys the inner SDK, and onResume and onPause both run checkUn18View.
            ElvoViaVSDK.getInstance().setActivityCallback(new ElvoViaActivityCallbackAdapter() {
                @Override
                public void onStop() {
                    super.onStop();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.hideFloatingView();
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Only request code 1 is forwarded to onInitalize(false); other activity
                    // results just reach the adapter's base method.
                    if (requestCode == 1) {
                        com.velvaro.sys.sdk.ElvoViaCenterSDK.onInitalize(false);
                    }
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.destroy();
                }

                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    return super.onKeyDown(keyCode, event);
                }

                @Override
                public void onResume() {
                    super.onResume();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.onResume();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.checkUn18View();
                }

                @Override
                public void onPause() {
                    super.onPause();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.checkUn18View();
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    // Every permission result reaches the inner SDK first, whatever its request
                    // code.
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);

                    // This code is what lets login continue after the dialog's
                    // verifyStoragePermissions returned false. grantResults are not inspected, so
                    // any result with this code goes on to init or login.
                    if (requestCode == 69008) {
                        Log.d("ssc", "login onRequestPermissionsResult");
                        if (state.ordinal() < SDKState.StateInited.ordinal()) {
                            laqiLogin = false;
                            loginAfterInit = true;
                            initSDK();
                            return;
                        }
                        try {
                            state = SDKState.StateLogin;
                            ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {

                                @Override
                                public void run() {
                                    Log.d("ssc", "login StateLogin");
                                    channelLToLogin();
                                }
                            });
                        } catch (Exception e) {
                            state = SDKState.StateInited;
                            laqiLogin = false;
                            LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                            ElvoViaVSDK.getInstance().onResult(
                                    5,
                                    e.getMessage() + "Login onError...");
                        }
                    }
                }
            });

            //支付状态回调
            ElvoViaVSDK.getInstance().setGoPay(new IElvoViaPayStateByGone() {

                @Override
                public void getPayResultBySuc(ElvoViaPayParamsBean pBody) {
                    LogUtils.getInstance().d("----支付状态--2--支付成功");
                }

                @Override
                public void getPayResultByFailed(Object msg) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");
                }

                @Override
                public void getPayResultByErrCatch(Exception e) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");
                }
            });

            //监听切换账号
            com.velvaro.sys.sdk.ElvoViaCenterSDK.setLogoutListener(new SCCLogoutListener() {
                @Override
                public void onLogout() {
                    //切换账号成功
                    Log.i("test", "SCC注销成功");
                    state = SDKState.StateInited;
                    switchLogin();
                }

            });

            LogUtils.getInstance().e("======初始化成功======");
            state = SDKState.StateInited;
            // login() runs nested inside initSDK here. Because state is already StateInited, that
            // call cannot hand off to init again.
            if (loginAfterInit) {

                loginAfterInit = false;
                login();
            }
        } catch (Exception e) {
            // Any exception thrown during setup, including one from the callback registrations,
            // resets state so the next login attempt runs initSDK again. The host gets code 2.
            state = SDKState.StateDefault;
            LogUtils.getInstance().d("初始化失败=>" + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(
                    2, "init failed.");
        }
    }

    /**
     * 支付接口
     */
    public void pay(ElvoViaPayParamsBean iapPayParams) {
        // Pay needs a completed login, so calls made in StateInited or StateLogin are also refused
        // with code 2.
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            ElvoViaVSDK.getInstance().onResult(2,
                    "The sdk is not inited.");
            return;
        }
        // Code 0 marks no network here, as it does in switchLogin.
        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0,
                    "The network now is unavailable");
            return;
        }
        try {
            LogUtils.getInstance().e("CpOrderID=" + iapPayParams.getOrderID());
            LogUtils.getInstance().e("Extension=" + iapPayParams.getExtension());
            LogUtils.getInstance().e("Price=" + iapPayParams.getPrice());
            LogUtils.getInstance().e("ProductName=" + iapPayParams.getProductName());
            LogUtils.getInstance().e("ProductDesc=" + iapPayParams.getProductDesc());
            LogUtils.getInstance().e("ServerId=" + iapPayParams.getServerId());
            LogUtils.getInstance().e("ServerName=" + iapPayParams.getServerName());
            LogUtils.getInstance().e("RoleId=" + iapPayParams.getRoleId());
            LogUtils.getInstance().e("RoleName=" + iapPayParams.getRoleName());
            SCPayInfoBean iapRolePayInfo = new SCPayInfoBean();
            iapRolePayInfo.setCpOrderID(iapPayParams.getOrderID()); // 设置CP订单号
            // The price is converted to text with String.valueOf, so its formatting depends on the
            // type getPrice returns.
            iapRolePayInfo.setMoney(String.valueOf(iapPayParams.getPrice())); // 设置支付金额
            iapRolePayInfo.setProductName(iapPayParams.getProductName()); // 设置商品名称
            iapRolePayInfo.setProductDesc(iapPayParams.getProductDesc()); // 设置商品描述
            iapRolePayInfo.setServerID(iapPayParams.getServerId());
            iapRolePayInfo.setServerName(iapPayParams.getServerName());
            iapRolePayInfo.setRoleID(iapPayParams.getRoleId());
            iapRolePayInfo.setRoleName(iapPayParams.getRoleName());
            // A null extension is passed to the inner SDK as the four-character text "null".
            iapRolePayInfo.setExtension(iapPayParams.getExtension() == null ? "null" : iapPayParams.getExtension()); // 设置透传参数
            LogUtils.getInstance().e("=======支付测试====");
            com.velvaro.sys.sdk.ElvoViaCenterSDK.doPay(iapRolePayInfo, new SCCPayListener() {
                @Override
                public void onPaysSuccess(SCPayFKBean paySuccBean) {
                    //充值成功

                    LogUtils.getInstance().i("========支付成功=========");

                    ElvoViaVSDK.getInstance().onResult(10, "pay success");
                }

                @Override
                public void onPaysFailure() {
                    //充值失败
                    LogUtils.getInstance().i("========pay onPayFailure=========");

                    ElvoViaVSDK.getInstance().onResult(11, "pay onPayFailure");
                }

                @Override
                public void onPaysCancelOrError() {
                    //充值取消
                    LogUtils.getInstance().i("========pay cancelled===== 取消支付====");
                    // Failure and cancel/error both report code 11, so the host cannot tell them
                    // apart by code.
                    ElvoViaVSDK.getInstance().onResult(11, "pay cancelled.");
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the order also report code 11, with the
            // exception message in front.
            e.printStackTrace();
            ElvoViaVSDK.getInstance().onResult(11, e.getMessage() + "--pay error");
        }
    }

    /**
     * 切换账号接口
     */
    public void switchLogin() {

        // State is left unchanged here. When the logout listener calls this, it has already set
        // StateInited.
        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0,
                    "WARNING:The network now is unavailable");
            return;
        }
        try {
            // A failure is only logged; the host gets no result code for it.
            ElvoViaVSDK.getInstance().onSwitchAccount();
        } catch (Exception e) {

            LogUtils.getInstance().e("切换账号失败" + e.getMessage());
        }
    }

    /**
     * 提交角色信息的接口
     */
    public void submitExtraData(ElvoViaUserExtraBean iapUserDataExtra) {

        try {
            LogUtils.getInstance().e("getGameName=" + iapUserDataExtra.getGameName());
            LogUtils.getInstance().e("getMroleCTime=" + iapUserDataExtra.getMroleCTime());
            LogUtils.getInstance().e("getRoleGameName=" + iapUserDataExtra.getRoleGameName());
            LogUtils.getInstance().e("getRoleID=" + iapUserDataExtra.getRoleID());
            LogUtils.getInstance().e("getRoleLevel=" + iapUserDataExtra.getRoleLevel());
            LogUtils.getInstance().e("getRoleName=" + iapUserDataExtra.getRoleName());
            LogUtils.getInstance().e("getRoleVIP=" + iapUserDataExtra.getRoleVIP());
            LogUtils.getInstance().e("getServerName=" + iapUserDataExtra.getServerName());
            LogUtils.getInstance().e("getDataType=" + iapUserDataExtra.getDataType());
            LogUtils.getInstance().e("getMoneyNum=" + iapUserDataExtra.getMoneyNum());
            LogUtils.getInstance().e("getOthers=" + iapUserDataExtra.getOthers());
            LogUtils.getInstance().e("getServerID=" + iapUserDataExtra.getServerID());
            String level = iapUserDataExtra.getRoleLevel();
            // A null or empty level is sent as 0. A non-numeric level makes Integer.valueOf throw;
            // that is logged below and reported to the host as code 26.
            if (TextUtils.isEmpty(level)) {
                level = "0";
            }

            // The level is parsed to an int and the server ID becomes text. For example, an empty
            // level becomes "0" and then 0, while "12" becomes 12.
            SCRoleInfo roleInfo = new SCRoleInfo(iapUserDataExtra.getRoleName(), Integer.valueOf(level), String.valueOf(iapUserDataExtra.getServerID()), iapUserDataExtra.getMoneyNum());
            com.velvaro.sys.sdk.ElvoViaCenterSDK.uploadPlayInfo(roleInfo, new SCCUploadPlayInfoListener() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.getInstance().i("----------->>> 提交扩展数据成功：" + s);
                    // Code 25 is reported only when the inner upload reports success; failure here
                    // and exceptions below both give 26.
                    ElvoViaVSDK.getInstance().onResult(25, "--user info submit onSuccess--");
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    LogUtils.getInstance().e("扩展参数提交失败" + s);
                    ElvoViaVSDK.getInstance().onResult(26, "--user info submit onFailure--");
                }
            });

        } catch (Exception e) {
            LogUtils.getInstance().e("扩展参数提交失败" + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(26, "--user info submit onFailure--");
        }
    }

    /**
     * 退出SDK的接口
     */
    public void exitSDK() {
        try {
            Log.e("chsys", "---exitSDK---");
            // If building or showing the dialog throws, the stack trace is printed and the host
            // gets neither onAffirmQuit nor onCancelQuit.
            final SCGameExitDialog mGameExitDialog = new SCGameExitDialog(ElvoViaVSDK.getInstance().getActivity());
            mGameExitDialog.setPositiveOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGameExitDialog.dismiss();
                    // Inner cleanup runs first and the host is told with onAffirmQuit before any
                    // activity is finished. System.exit(0) then ends the process, so nothing after
                    // it in this handler runs.
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.hideFloatingView();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.doLogout();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.destroy();
                    ElvoViaVSDK.getInstance().onAffirmQuit();
                    //完全退出
                    ActivityCompat.finishAffinity(ElvoViaVSDK.getInstance().getActivity());// 结束掉所有的Activity
                    ElvoViaVSDK.getInstance().getActivity().finish();// 结束掉主Activity
                    System.exit(0);
                }
            });
            mGameExitDialog.setNegativeOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGameExitDialog.dismiss();
                            // Cancel only dismisses the dialog and tells the host; the inner SDK
                            // session is left running.
                            ElvoViaVSDK.getInstance().onCancelQuit();
                        }
                    });
            mGameExitDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出接口
     */
    public void logout() {
        // Calls the inner loginout and then the host's onLogout. state is not changed here, and
        // any exception is swallowed with no log and no host result.
        try {
            Log.d("scc","2222");
            com.velvaro.sys.sdk.ElvoViaCenterSDK.loginout();
            ElvoViaVSDK.getInstance().onLogout();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the current year, month, day of month and minute through the timesp editor. commit
     * writes synchronously, so isNewDay reads the new values right after.
     */
    private void saveMsg() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        int minute = time.minute;
        editor.putInt("year", year);
        editor.putInt("month", month);
        editor.putInt("date", day);
        editor.putInt("minute", minute);
        editor.commit();
    }

    // 上次记录的日期早于今天或尚无记录时返回 true，并记录当前时间
    private boolean isNewDay(Activity act) {
        // The saved values are read before saveMsg overwrites them with the current time, so every
        // call moves the stored record forward.
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        int minute = time.minute;
        int savedMinute = timesp.getInt("minute", -1);
        int savedYear = timesp.getInt("year", -1);
        int savedMonth = timesp.getInt("month", -1);
        int savedDate = timesp.getInt("date", -1);
        saveMsg();
        // Any key still holding its -1 default counts as no record. The minute key is used only
        // for this check.
        if (savedMinute == -1 || savedYear == -1 || savedMonth == -1 || savedDate == -1) {
            return true;
        } else {

            logUtil("timeM", time.minute);

            // Year, then month, then day of month are compared in turn. For example, with year and
            // month equal, a saved day of 10 against today's 11 returns true, while 11 against 11
            // falls through to false.
            if (savedYear < year) {
                logUtil("month", month);
                return true;
            } else if (savedMonth < month) {
                return true;

            } else if (savedDate < day) {

                return true;
            } else

                return false;
        }
    }

    /**
     * Writes value as a verbose log line under the given tag.
     */
    private void logUtil(String tag, int value) {
        Log.v(tag, value + "");

    }

    private void DialogPermissionsLogin() {
        // Builds the dialog on the main thread; login() may have been called from another thread.
        ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {

                AlertDialog alertDialog = null;
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
                alertBuilder.setTitle("权限列表");
                alertBuilder.setMessage("进入游戏时，以下两个权限有助于方便您的游戏体验：\n" +
                        "\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n" +
                        "\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n" +
                        "除以上用处外，不用其他用途，请放心游戏。");
                alertBuilder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Pressing the button clears the guard even when login goes no
                                // further, so a later login() call can show the flow again.
                                laqiLogin = false;
                                // The returned boolean decides whether login continues right away
                                // or waits for a permission result.
                                boolean granted = com.velvaro.sys.sdk.ElvoViaCenterSDK.verifyStoragePermissions(ElvoViaVSDK.getInstance().getActivity());
                                Log.d("ssc", "login b : " + granted);
                                // When granted is false nothing more happens here; login then continues
                                // only through a permission result with request code 69008.
                                if (granted) {
                                    // This is the same init handoff used in login(). The nested
                                    // login() that initSDK triggers then goes through the
                                    // firstLogin and date checks again.
                                    if (state.ordinal() < SDKState.StateInited.ordinal()) {
                                        loginAfterInit = true;
                                        laqiLogin = false;
                                        initSDK();
                                        return;
                                    }
                                    try {
                                        state = SDKState.StateLogin;
                                        ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                channelLToLogin();
                                            }
                                        });
                                    } catch (Exception e) {
                                        state = SDKState.StateInited;
                                        laqiLogin = false;
                                        LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                                        ElvoViaVSDK.getInstance().onResult(
                                                5,
                                                e.getMessage() + "Login onError...");
                                    }
                                }
                            }
                        });
                alertDialog = alertBuilder.create();
                // The dialog cannot be dismissed by back or an outside touch, and it has only a
                // positive button. Login therefore stays blocked by the guard until that button is
                // pressed.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
    }
}
