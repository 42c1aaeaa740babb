/*
 * Static entry point for the game SDK: initialize stores the host activity, app id and key, screen
 * size, channel id and UDID, then fires the open-game and version requests and, after an OAID
 * lookup on API levels above 28, reports success through the init listener. doLogin opens either a
 * quick-login dialog or the main login flow and is guarded by a shared re-entry flag that only
 * loginout clears. doPay and uploadPlayInfo require mLogined and otherwise just re-open login. All
 * state lives in static fields, so initialize must run first: without a context, app id, key and
 * instance, doLogin returns silently.
 */
package com.velvaro.sys.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickLoginDialog;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCSplashListener;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.service.SCCFloatViewService;
import com.velvaro.sys.sdk.task.SCCPayFKTast;
import com.velvaro.sys.sdk.task.SCCUn18CheckSNTast;
import com.velvaro.sys.sdk.task.SCCUploadPlayInfoTaskSCC;
import com.velvaro.sys.sdk.task.SCCVersionSKTast;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 中心
 */
public class ElvoViaCenterSDK {
    public static final String SDK_VERSION = BuildConfig.versionName;
    /**
     * Written only by the one-click-login flag request in intLast: true on a successful response,
     * false on a failed one, and false until that response arrives.
     */
    public static boolean openYJSW_Login = false;
    private static SCCInitializeListener mSCCInitializeListener;
    /**
     * Gates doPay and uploadPlayInfo. It is cleared by loginout and destroy and set from outside
     * through setLogined.
     */
    public static boolean mLogined;//是否已登录
    /**
     * Lazily created by initialize or onInitalize and reset by destroy. doLogin does nothing while
     * it is null.
     */
    private static ElvoViaCenterSDK mCHSDK = null;
    private static int mAppId;
    private static String mAppKey;
    /**
     * Holds the host activity statically. It is used as the context for dialogs, storage, HTTP
     * tasks and activity launches, and is set by initialize or setSCActivity.
     */
    private static Activity mContext;
    public static boolean mShowSplash;
    /**
     * Records the last isClose passed on the built-in dialog path, so logins started by doPay or
     * uploadPlayInfo reuse the same close-button setting.
     */
    private static boolean isTitleClose = false;
    public static boolean isFloating = true;
    private static SCCSplashListener mSCCSplashListener;
    private static SCPayInfoBean mSCPayInfoBean;
    private static SCCPayListener mSCCPayListener;
    private static SCCLogoutListener mSCCLogoutListener;
    private static String mUDID;
    private static SCCLoginListener mSCCLoginListener;
    private static SCPayFKBean mSCPayFKBean;

    /**
     * Filled from the default display in initialize. Both stay 0 if reading the metrics throws.
     */
    public static int scWidth = 0;
    public static int scHeight = 0;

    private static SCCVersionAndAuthenticationDialogSCC zVAADialog;

    private static final int PERMISSION_CODE = 22;
    /**
     * onRequestPermissionsResult only reacts to this code. checkPermission requests with 27001, so
     * its results do not reach that branch.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 69008;
    /**
     * Requested together in one dialog: read and write storage plus phone state.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", Manifest.permission.READ_PHONE_STATE
    };
    /**
     * A value of 0 means no channel. onChannelId overwrites it only with a nonzero value.
     */
    public static int channelID = 0;

    public static int getChannelId() {
        return channelID;

    }

    /**
     * 中心登录界面
     *
     * @param mSCCLoginListener
     */
    public void doLogin(SCCLoginListener mSCCLoginListener) {
        // Passing false keeps the close button visible on the built-in login dialog.
        doLogin(mSCCLoginListener, false); //默认显示关闭按钮
    }


    /**
     * 中心登录界面
     *
     * @param mSCCLoginListener
     * @param isClose           设置登录界面标题是否隐藏关闭按钮
     */
    public static void doLogin(SCCLoginListener mSCCLoginListener, boolean isClose) {

        // The checks run in order: context, app id, key, instance, listener. A failure at the
        // first or the fourth ends the call without any toast or callback.
        if (mContext == null)
            return;

        if (mAppId == 0) {
            Toast.makeText(mContext, "AppID错误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(mAppKey)) {
            Toast.makeText(mContext, "请输入AppKey ", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mCHSDK == null)
            return;

        // A null listener ends the call here, before the re-entry flag is set. doPay and
        // uploadPlayInfo therefore pass the listener held from the last login, or an empty one.
        if (mSCCLoginListener == null) {
            SCCLogger.e("--登录监听没传--");
            return;
        }
        // The listener is stored before the re-entry check, so even a rejected repeat call
        // replaces the listener that later doPay or uploadPlayInfo calls fall back on.
        setSCCLoginListener(mSCCLoginListener);

        if (SConsts.IsQuickLogining) { //防止重复拉起
            Log.d("scc", "重复拉起");
            return;
        }
        // Within this class only loginout resets this flag. After one login has started, further
        // doLogin calls return here until a logout.
        SConsts.IsQuickLogining = true;

        // The user preference store is re-bound to the current context before LoginED is read,
        // because the stored flag decides which dialog appears.
        SpUtil.getInstance().init(mContext, SConsts.SCC_USER);

        ElvoViaManage.getInstance().initUSer();

        // When a previous login was persisted, the floating view is hidden and rebuilt before the
        // quick-login dialog is shown on the held activity's fragment manager.
        if (SpUtil.getInstance().getBoolean(SConsts.LoginED, false)) {
            ElvoViaManage.getInstance().hideFloat();
            ElvoViaManage.getInstance().intFloatView();
            new SCCQuickLoginDialog().show(ElvoViaCenterSDK.getActivity().getFragmentManager(), "SCCQuickLoginDialog");
        } else {

            // The value "0" selects the built-in login dialog. Any other value hands login to
            // ElvoViaManage.
            if (("0").equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext))) {
                SCCMainDialogSCC mainDialog = new SCCMainDialogSCC(mContext, mSCCLoginListener);
                mainDialog.show(true);
                isTitleClose = isClose;
                if (isClose) {
                    mainDialog.hideTitleClose();
                }
                ElvoViaManage.getInstance().intFloatView();
            } else {
                ElvoViaManage.getInstance().intFloatView();
                ElvoViaManage.getInstance().Login();
            }
        }
    }


    /**
     * Returns true only when external storage write is granted. Otherwise it requests all three
     * permissions, and the result arrives later through the activity callback.
     */
    public static boolean checkPermission(Activity ct) {
        if (ContextCompat.checkSelfPermission(ct, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Uses request code 27001, not REQUEST_EXTERNAL_STORAGE, so the result is ignored by
            // onRequestPermissionsResult here.
            ActivityCompat.requestPermissions(ct, PERMISSIONS_STORAGE, CheckPermission_CODE);
            return false;
        }
    }

    private static final int CheckPermission_CODE = 27001;

    /**
     * Below API 23 it returns true without checking. From API 23 it returns true only when both
     * storage write and phone state are granted; otherwise it requests all three permissions and
     * returns false, and it also returns false if the checks throw.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        Log.e("jxp", "111111");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Log.e("jxp", "22222");
                int storagePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
                Log.e("test", "permission : " + storagePermission + " permissions : " + phoneStatePermission);
                if (storagePermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                    Log.e("jxp", "5555");
                    if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                        Log.e("jxp", "66666");
                        // When phone state is missing, the current time in milliseconds is stored
                        // under "onSWLogin" before the request is made.
                        SpUtil.getInstance().putLong("onSWLogin", System.currentTimeMillis());

                    }
                    Log.e("jxp", "7777");

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    return false;

                }
                return true;
            } catch (Exception e) {
                Log.e("jxp", "33333");
                e.printStackTrace();
                return false;
            }
        } else {
            Log.e("jxp", "44444");
            return true;
        }
    }


    /**
     * 支付
     *
     * @param mSCPayInfoBean  支付信息对象
     * @param mSCCPayListener 支付回调
     */
    public static void doPay(SCPayInfoBean mSCPayInfoBean, SCCPayListener mSCCPayListener) {
        SCCLogger.d("======>>>1");
        // A call made while not logged in is not queued. It only opens login, so the caller has to
        // call doPay again after login succeeds.
        if (!mLogined) { //未登陆 登录
            doLogin(mSCCLoginListener != null ? mSCCLoginListener : new SCCLoginListener(), isTitleClose);
            return;
        }
        SCCLogger.d("======>>>2");

        SCCLogger.d("======>>>3");
        if (mSCPayInfoBean == null) {
            SCCLogger.e("Pay SCPayInfoBean is NULL");
            return;
        }
        SCCLogger.d("======>>>4");
        if (mSCCPayListener == null) {
            SCCLogger.e("SCCPayListener is null");
            return;
        }
        // Bean and listener are stored statically before the order task starts. The failure and
        // cancel callbacks read the static listener, so they reach whichever listener the latest
        // doPay stored.
        ElvoViaCenterSDK.mSCPayInfoBean = mSCPayInfoBean;

        SCCLogger.d("======>>>5" + mSCCPayListener);
        ElvoViaCenterSDK.mSCCPayListener = mSCCPayListener;

        // The order payload is whatever the bean's report method returns for its own string form.
        new SCCPayFKTast(mContext, mSCPayInfoBean.report(mSCPayInfoBean.toString()), new SCCPayFKListener() {
            @Override
            public void onPaySuccess(SCPayFKBean bean) {
                SCCLogger.d("pay paySuccess");
                // An idStatus of 1 opens the identity page at bindUrl; any other value opens the
                // payment page at url. Both use url_type 1, and success does not call the pay
                // listener here.
                if (bean.getIdStatus() == 1) {
                    startHWebViewActivity(bean.getBindUrl(), "", 1, "实名认证");
                } else {
                    startHWebViewActivity(bean.getUrl(), "", 1, "支付");
                }
                // Kept so getPayListenerByPayFKBean can return the last order response after its
                // page has been launched.
                ElvoViaCenterSDK.mSCPayFKBean = bean;
            }

            @Override
            public void onPayFailure() {
                SCCLogger.d("pay failure");
                ElvoViaCenterSDK.mSCCPayListener.onPaysFailure();
            }

            @Override
            public void onPayCancelOrError() {
                SCCLogger.d("pay onPayCancelOrError");
                ElvoViaCenterSDK.mSCCPayListener.onPaysCancelOrError();
            }
        }).start();
    }

    /**
     * Hides both the manager's floating view and, if one is connected, the service's, and sends
     * the end-of-game data update.
     */
    public static void hideFloatingView() {
        ElvoViaManage.getInstance().hideFloat();
        SCCDataUpdateUtils.updateGoEND();
        if (mSCCFloatViewService != null) {
            mSCCFloatViewService.hideFloat();
        }
    }

    public static void onResume() {
        // A logout requested from the H5 page is consumed once here. The flag is cleared before
        // doLogout so it cannot fire twice.
        if (SConsts.H5WebViewLoginout) {
            SConsts.H5WebViewLoginout = false;
            doLogout();
        }
        // After a logout the token is empty, so showFloatingView does nothing in that case.
        showFloatingView();
    }

    public static void doLogout() {
        loginout();
    }

    public static Activity getActivity() {
        return mContext;
    }


    public static void doUCenter() {
        // Opens the user center with params "?" and url_type 2, unlike the payment pages, which
        // use type 1.
        startHWebViewActivity(SCCApi.UCENTER_URL, "?", 2, "用户中心");
    }

    public static void setSCActivity(Activity context) {
        mContext = context;
    }


    @Deprecated
    public static void loginout() {
        // Clearing IsQuickLogining lets the next doLogin proceed. Persisting LoginED as false
        // makes that login use the main flow instead of the quick dialog. The logout listener is
        // told last, after all state is cleared.
        SCCLogger.e("登出");
        SConsts.IsQuickLogining = false;
        mLogined = false;
        SConsts.CUR_UID = "";
        SConsts.CUR_USERNAME = "";
        SpUtil.getInstance().putBoolean(SConsts.LoginED, false);
        hideFloatingView();
        SConsts.CUR_TOKEN = "";
        SCCLogoutListener logoutListener = getLogoutListener();
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    public static Context getContext() {
        return mContext;
    }//获取 全项目 管理的 Context

    /**
     * Before a context is set, the fallbacks are "1.0" here and 1 in getAppVersionCode.
     */
    public static String getAppVersion() {
        if (mContext == null) {
            return "1.0";
        }
        return UtilTools.getVersionName(mContext);
    }

    public static int getAppVersionCode() {
        if (mContext == null) {
            return 1;
        }
        return UtilTools.getVersionCode(mContext);
    }

    public static int getAppId() {
        return mAppId;
    }

    public static String getIMEI() {
        if (mContext == null) {
            return "";
        }
        return UtilTools.getIMEI(mContext);
    }

    public static String getMAC() {
        if (mContext == null) {
            return "";
        }
        return UtilTools.getMac(mContext);
    }


    /**
     * Fills and clears the floating service reference that hideFloatingView and destroy use. The
     * binder is cast to the service's own binder type.
     */
    private static final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSCCFloatViewService = ((SCCFloatViewService.FloatViewServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSCCFloatViewService = null;
        }
    };
    private static SCCFloatViewService mSCCFloatViewService;

    /**
     * The pay listener and login flag are cleared and all activities closed before unbinding. Any
     * exception from unbindService, including one for a connection that was never bound or a null
     * context, is swallowed, and the finally block still nulls the service and the instance, so
     * doLogin returns early until initialize runs again. mContext itself is kept.
     */
    public static void destroy() {
        SCCLogger.d("sdk执行destroy");
        mSCCPayListener = null;
        mLogined = false;
        UtilTools.closeAllActivity();
        try {
            mContext.unbindService(mServiceConnection);
        } catch (Exception e) {

        } finally {
            mSCCFloatViewService = null;
            mCHSDK = null;
        }
    }

    public static ElvoViaCenterSDK initialize(Activity context, int scAppId, String scAppKey, boolean isShowSplash, SCCInitializeListener scListener) { //初始化

        try {

            // 记录客户端屏幕宽高
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                scWidth = metrics.widthPixels;
                scHeight = metrics.heightPixels;

            } catch (Exception ex) {
                Log.e("elvovia", "ElvoVia metrics Error:" + ex.getMessage());
            }


            // Repeat calls reuse the instance but overwrite the context, listener, app id and key.
            if (mCHSDK == null) {
                mCHSDK = new ElvoViaCenterSDK();
            }
            SCCLogger.i("AAA mCHSDK " + mCHSDK);

            mContext = context;
            SCCLogger.i("AAA mContext " + mContext);

            mSCCInitializeListener = scListener;


            SpUtil.getInstance().init(mContext, SConsts.SCC_USER);

            ElvoViaManage.getInstance().initUSer();

            mAppId = scAppId;
            mAppKey = scAppKey;
            SCCLogger.i("AAA mAppId " + mAppId);
            SCCLogger.i("AAA mAppKey " + (TextUtils.isEmpty(mAppKey) ? "empty" : "set"));

            mShowSplash = isShowSplash;
            SCCLogger.i("AAA showSplash " + mShowSplash);

            // The rest is skipped only when the key is empty and the id is 0 together; either
            // value alone lets init continue. On this branch no initback is sent.
            if (TextUtils.isEmpty(getmAppKey()) && getAppId() == 0) {

                SCCLogger.e("AAA APPID or APPKEY is NULL");


            } else {

                // The return value is ignored. The method's effect is updating the static
                // channelID.
                onChannelId();

                initUDID();
                SCCLogger.i("AAA initUDID is OK");

                SCCLogger.i("AAA goOpenGame is OK");

                ElvoViaManage.getInstance().CheckGameVersion(context);

                // A failure in the open-game request is logged and does not stop init.
                try {
                    mCHSDK.goOpenGame();
                } catch (Exception e) {
                    e.printStackTrace();
                    SCCLogger.e("BBB " + e.getMessage());
                }

                //如果大于28 获取 oaid
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    MiitHelper.AppIdsUpdater oaidListener = new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(String oaid) {
                            Log.d("JXPSDK", " oaidsuccess : " + oaid);
                            MiitHelper.oaid = oaid;
                            intLast();
                        }

                        @Override
                        public void onFailed(String errno) {
                            Log.d("JXPSDK", " oaid oaiderrno + " + errno);
                            intLast();
                        }
                    };
                    MiitHelper miitHelper = new MiitHelper(oaidListener);
                    miitHelper.getDeviceIds(mContext);
                } else {
                    intLast();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception on the init path reports 1 to the listener, while success reports 0
            // from intLast.
            if (mSCCInitializeListener != null) {
                mSCCInitializeListener.initback(1);
            }
        } finally {
            // Runs even after a failure, whenever a context was stored.
            if (mContext != null) {
                SCCAPS.initAutomatically(mContext.getApplication());
            }
        }
        return mCHSDK;
    }

    /**
     * Caches the open-game response JSON under "configuration". A null response leaves the cache
     * untouched.
     */
    private void goOpenGame() {
        SCCLogger.i("BBB OPEN is OK");
        SCCHttpUtils.post(SCCApi.OPEN_GAME, null, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject data, String msg) throws JSONException {
                super.onSuccess(data, msg);
                if (data != null) {
                    AppCacheUtils.get(mContext).put("configuration", data.toString());
                    SCCLogger.i("BBB OPEN:" + String.valueOf(mContext));
                }
            }
        });
    }

    private static void intLast() {
        SCCHttpUtils.post(SCCApi.YIJIAN_SWOPEN_FLAG, null, new SCCHttpListener() {


            @Override
            public void onFailure(String error_code, String error_msg) {
                super.onFailure(error_code, error_msg);

                SCCLogger.i("一键登录已关闭");
                openYJSW_Login = false;
                Log.e("test", "手机一键登录 : " + openYJSW_Login);

            }

            @Override
            public void onSuccess(JSONObject data, String msg) throws JSONException {
                super.onSuccess(data, msg);

                SCCLogger.i("一键登录已开启");

                openYJSW_Login = true;
                Log.e("test", "手机一键登录 : " + openYJSW_Login);
            }
        });
        // The version check and initback(0) run without waiting for the flag response, so the init
        // listener can fire while openYJSW_Login is still false.
        requestVtAndAt();
        if (mSCCInitializeListener != null) {
            mSCCInitializeListener.initback(0);
        }

    }

    /**
     * The version result is only logged: no dialog or upgrade is started here.
     */
    public static void requestVtAndAt() {
        SCCVersionSKTast requestVaATast = new SCCVersionSKTast(new SCCVersionAuthenListener() {
            @Override
            public void onExcetion(Object exception) {
                SCCLogger.i("onExcetion请求");
            }

            @Override
            public void onFailure(String error) {
                SCCLogger.i("失败请求");
            }

            @Override
            public void onSuccess(JSONObject data, String msg, SCVersionBeanSC versionBean) {
                SCCLogger.i("更新成功请求");

                if (versionBean.getIsUpdate() == 1) { //版本更新
                    // The server version is parsed as a double and compared with the app's version
                    // code. For example, "12" against code 11 logs that an upgrade is needed, and
                    // "10" logs the other message.
                    if (Double.parseDouble(versionBean.getGameVersion()) > ElvoViaCenterSDK.getAppVersionCode()) {
                        SCCLogger.i("需要升级");

                    } else {
                        SCCLogger.i("需要升级，可惜版本太高");
                    }
                } else {

                    SCCLogger.i("不需要升级");

                }
            }
        });
        requestVaATast.requestVersion();


    }

    /**
     * 面板呼出
     */
    public static void showFloatingView() {
        // A non-empty token stands for an active login here. The isActiveHideFloat preference
        // suppresses only the float; the enter-game update is still sent.
        if (!SConsts.CUR_TOKEN.isEmpty()) {
            if (!SpUtil.getInstance().getBoolean(SConsts.isActiveHideFloat, false)) {
                ElvoViaManage.getInstance().showFloat();
            }
            SCCDataUpdateUtils.updateGoEnterGame();
        }
    }

    /**
     * The extras url, params, url_type and title are passed to the web view activity. mContext
     * must be set, and the new-task flag is added to the intent before starting.
     */
    public static void startHWebViewActivity(String url, String params, int url_type, String name) {
        Intent i = new Intent(mContext, SCenterH5WebViewActivity.class);
        i.putExtra("url", url);
        i.putExtra("params", params);
        i.putExtra("url_type", url_type);
        i.putExtra("title", name);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }


    /**
     * 客户端上传玩家信息接口
     *
     * @param roleInfo                 玩家对象
     * @param mSCCUploadPlayInfoListener 上传回调
     */
    public static void uploadPlayInfo(SCRoleInfo roleInfo, SCCUploadPlayInfoListener mSCCUploadPlayInfoListener) {

        // While not logged in, the role data is dropped and login is opened instead. The listener
        // is not told.
        if (!mLogined) { //未登陆 登录
            doLogin(mSCCLoginListener != null ? mSCCLoginListener : new SCCLoginListener(), isTitleClose);
        } else {
            // A null or empty role goes to onFailure, so the listener must not be null on that
            // path.
            if (roleInfo != null && !roleInfo.isEmpty()) {
                new SCCUploadPlayInfoTaskSCC(roleInfo, mSCCUploadPlayInfoListener).start();
                Log.i("test", "check");
                // The age check starts right after the upload task starts, not after it finishes.
                checkUn18View();
            } else {
                mSCCUploadPlayInfoListener.onFailure("缺少玩家信息");
            }

        }
    }

    // 检查未成年实名状态, 失败时关闭游戏
    public static void checkUn18View() {
        // getUserID gives 404 without a context, so this skip happens only when a context exists
        // and the stored id is 0.
        if (getUserID() == 0) {
            Log.e("jxp", "checkUn18View 用户id是0 返回不走");
            return;
        }
        Log.e("jxp", "checkUn18View 用户id有值 走");
        final SCCUn18CheckSNTast task = new SCCUn18CheckSNTast(mContext, null, new SCCUn18AgeAstrictListener() {
            @Override
            public void onFailure(String error) {
                // On failure it finishes the task affinity of the ElvoViaVSDK activity, or of the
                // held activity if that one is null, then finishes the held activity. Success does
                // nothing.
                Activity ay = ElvoViaVSDK.getInstance().getActivity();
                ActivityCompat.finishAffinity(ay != null ? ay : getActivity());
                ElvoViaCenterSDK.getActivity().finish();
            }

            @Override
            public void onSuccess(String message) {

            }
        });
        task.start();
    }


    /**
     * Returns 404 when no context is held; otherwise it returns the id kept in SConsts.
     */
    public static int getUserID() {
        if (mContext == null) {
            return 404;
        }
        return SConsts.LOGIN_USEID;

    }

    /**
     * Computed lazily on first use if initialize did not set it.
     */
    public static String getUDID() {
        if (StringUtils.isEmpty(mUDID)) {
            initUDID();
        }
        return mUDID;
    }

    private static void initUDID() {
        String udid = "";
        try {
            udid = AppCacheUtils.get(mContext).getString("udid");
            // A cached value is reused only if its length is 8 to 16. A 20-character or empty
            // value is regenerated and written back. If reading the cache throws, mUDID becomes
            // "".
            if (TextUtils.isEmpty(udid) || udid.length() < 8 || udid.length() > 16) {
                udid = UtilTools.getUDID(mContext);
                AppCacheUtils.get(mContext).put("udid", udid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUDID = udid;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled. Prefs and user data are re-initialized
        // whatever the grant results are.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            Log.e("test", "onActivityResult ElvoViaCenterSDK : ");
            SpUtil.getInstance().init(ElvoViaCenterSDK.getActivity(), SConsts.SCC_USER);
            ElvoViaManage.getInstance().initUSer();

        }
    }


    public ElvoViaCenterSDK() {
        super();
    }


    public static int getmAppId() {
        return mAppId;
    }

    public static void setmAppId(int mAppId) {
        ElvoViaCenterSDK.mAppId = mAppId;
    }

    public static String getmAppKey() {
        return mAppKey;
    }

    public static void setmAppKey(String mAppKey) {
        ElvoViaCenterSDK.mAppKey = mAppKey;
    }

    public static ElvoViaCenterSDK getmCHSDK() {
        return mCHSDK;
    }

    /**
     * Sets only isFloating and the instance. Context, app id and key stay unset, so doLogin still
     * returns early unless initialize or the setters run.
     */
    public static ElvoViaCenterSDK onInitalize(boolean scIsFloating) { //初始化

        try {
            isFloating =scIsFloating;

            if (mCHSDK == null) {
                mCHSDK = new ElvoViaCenterSDK();
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (mSCCInitializeListener != null) {
                mSCCInitializeListener.initback(1);
            }
        }
        return mCHSDK;
    }

    public static void setLogined(boolean logined) {
        mLogined = logined;
    }

    /**
     * Returns the order response saved by the last successful doPay order, or null before any.
     */
    public static SCPayFKBean getPayListenerByPayFKBean() {
        return mSCPayFKBean;
    }


    public static SCCPayListener getPayListener() {
        return mSCCPayListener;
    }

    public static SCCSplashListener getSplashListener() {
        return mSCCSplashListener;
    }

    public static void setSplashListener(SCCSplashListener mSCCSplashListener) {
        ElvoViaCenterSDK.mSCCSplashListener = mSCCSplashListener;
    }

    public static SCCLogoutListener getLogoutListener() {
        return mSCCLogoutListener;
    }

    public static void setLogoutListener(SCCLogoutListener mSCCLogoutListener) {
        ElvoViaCenterSDK.mSCCLogoutListener = mSCCLogoutListener;
    }

    public static void setChannelId(int id) {
        channelID = id;
    }


    public static SCCLoginListener getSCCLoginListener() {
        return mSCCLoginListener;
    }

    public static void setSCCLoginListener(SCCLoginListener mSCCLoginListener) {
        ElvoViaCenterSDK.mSCCLoginListener = mSCCLoginListener;
    }

    /**
     * The assets value wins over the manifest. For example, "105" gives 105, an empty value falls
     * back to the manifest, and a non-number such as "abc" leaves 0, so the previous static
     * channelID is kept and returned.
     */
    private static int onChannelId() {
        int channelID = 0;
        if (mContext == null) {
            return channelID;
        }
        String channelIdsFromAssets = UtilTools.getFromAssetsCid(mContext);
        SCCLogger.e("==assets cid str===>" + channelIdsFromAssets);
        if (TextUtils.isEmpty(channelIdsFromAssets)) { //如果 渠道id 是空的
            channelID = UtilTools.getChannelIdFromManifest(ElvoViaCenterSDK.getContext());
            SCCLogger.e("==manifest cid str===>" + channelID);
        } else {
            try {
                channelID = Integer.parseInt(channelIdsFromAssets);
                SCCLogger.e("==manifest cid int===>" + channelID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        SCCLogger.i("==manifest get cid===>" + channelID);
        if (channelID != 0) {
            ElvoViaCenterSDK.channelID = channelID;
            setChannelId(channelID);
            return channelID;
        }
        return ElvoViaCenterSDK.channelID;
    }


}
