/*
 * Central singleton that relays Application and Activity lifecycle events to registered callback
 * lists, and holds configuration and login state for the other SDK modules.
 * onApplicationAttachBaseContext loads plugin parameters and metadata and builds up to two
 * application callbacks from class names in manifest metadata, and onApplicationCreate then runs
 * them. init(Activity) records the activity and may show a consent dialog, and l_Agree_INIT then
 * initializes the user, pay, push, share, analytics and download modules. Login data goes to
 * ElvoViaTruthTask; onAuthResult stores the resulting user, notifies listeners and binds
 * TimingService. onLogout and onSwitchAccount clear that state again. Only getInstance
 * synchronizes; the fields are shared without locking.
 */
package com.elvovia.rh.sdk.aa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.i.IElvoViaVerifyListener;
import com.elvovia.rh.sdk.p.ElvoViaVAnalytics;
import com.elvovia.rh.sdk.p.ElvoViaVDataplugin;
import com.elvovia.rh.sdk.p.ElvoViaVDownload;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVPush;
import com.elvovia.rh.sdk.p.ElvoViaVShare;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.t.ElvoViaTruthTask;
import com.elvovia.rh.sdk.u.CZPermissionDialog;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.u.TestLog;
import com.elvovia.rh.sdk.u.WriterLogUp;
import com.elvovia.rh.sdk.u.bboaid.Oaid25DBHelper;
import com.elvovia.rh.sdk.u.bboaid.Phone2InfoUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.v.ElvoViaVCAuthVersionTast;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.elvovia.rh.sdk.v.TimingService;
import com.elvovia.rh.sdk.vw.CertificationDialogSC;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ElvoViaVSDK {
    /**
     * Metadata key whose value names the game's application callback class; it is read in
     * onApplicationAttachBaseContext and that instance is registered after the proxy one.
     */
    private static final String APP_GAME_NAME = "SHUNCHENV_Game_Application";
    /**
     * Metadata key whose value names the proxy application callback class; its instance is
     * registered first, so it receives each application event before the game callback.
     */
    private static final String APP_PROXY_NAME = "SHUNCHENV_APPLICATION_PROXY_NAME";
    /**
     * Prefix for class names in metadata that start with a dot, so ".x.App" resolves to this
     * package plus ".x.App".
     */
    private static final String DEFAULT_PKG_NAME = "com.elvovia.rh.sdk";
    /**
     * Prefix handed to ElvoViaVCTools.getLogicChannel when getLogicChannel resolves the numeric
     * channel.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "SHUNCHENV_CHCID";
    public static int CODE_SPECIAL_SDKUSERID = 0;
    /**
     * Read by init(Activity): false skips the consent dialog and calls l_Agree_INIT directly;
     * nothing in this class assigns it.
     */
    public static boolean PIP_SHOW_PERMISSION = false;
    public static boolean isLogin = false;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile ElvoViaVSDK mElvoViaVSDK;
    /**
     * Cache for getLogicChannel; 0 means no positive channel has been resolved yet.
     */
    private int channel;
    /**
     * Set by init(Activity) and null until then; dialogs, toasts, service binding and
     * getContextParent all use it.
     */
    private Activity mActivity;
    private Application mApplication;
    private Bundle mBundle;
    private IElvoViaVerifyListener mIElvoViaVerifyListener;
    /**
     * Created lazily by setGoPay, so getGoPayList returns null until the first registration.
     */
    private List<IElvoViaPayStateByGone> mListIpay;
    /**
     * Filled by the connection callback after onAuthResult binds, and cleared on disconnect and in
     * onDestroy.
     */
    private TimingService mTimingService;
    /**
     * Loaded in onApplicationAttachBaseContext and null before that; the id, key and channel
     * getters read it first and fall back to ElvoViaVDataplugin when it is null or lacks the key.
     */
    private ElvoViaVCParams scParams;
    private ElvoViaLoginBean elvoViaLoginBean;
    /**
     * Null before any successful auth, and "" after logout or account switch, so callers of getuid
     * can see both states.
     */
    private String sdkUserID = null;
    /**
     * Set by onApplicationAttachBaseContext and flagOKCREATE by onApplicationCreate;
     * getJuHeSDKResult only reports them.
     */
    private boolean flagOKBase = false;
    private boolean flagOKCREATE = false;
    /**
     * Key names looked up in scParams by the getters and written by the setIMMQY_ setters.
     */
    private String sdk_versioncode = "ELVOVIA_SDK_VERSION_CODE";
    private String sdk_channelID = "ELVOVIA_Channel";
    private String sdk_appID = "ELVOVIA_APPID";
    private String sdk_appKEY = "ELVOVIA_APPKEY";
    /**
     * Makes onResult deliver status 1 to the overall callbacks at most once per process.
     */
    private boolean isInit = false;
    /**
     * Connection for the TimingService binding; the cast requires the binder to come from
     * TimingService's own TimingServiceBinder.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            ElvoViaVSDK.this.mTimingService = ((TimingService.TimingServiceBinder) service).getService();
            // getAppName returns "" when the label cannot be read, so the service always gets a
            // non-null name.
            ElvoViaVSDK.this.mTimingService.setAppname(ElvoViaVSDK.this.getAppName(ElvoViaVSDK.this.getActivity()));
        }

        public void onServiceDisconnected(ComponentName name) {
            ElvoViaVSDK.this.mTimingService = null;
        }
    };
    /**
     * Bound to the main looper at construction, so runOnMainThread posts to the UI thread whatever
     * thread calls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Callback lists are checked with contains before adding, so the same listener is notified
     * once per event, in registration order.
     */
    private List<IElvoViaOverallCallInter> scOverallCall = new ArrayList<>();
    private List<IElvoViaActivityCallInter> scActivityCall = new ArrayList<>();
    /**
     * Rebuilt on each onApplicationAttachBaseContext, which clears it before adding the
     * metadata-built instances.
     */
    private List<IElvoViaAppCallInter> scApplicationCall = new ArrayList<>();

    /**
     * Double-checked locking: the local copy keeps the common path to one volatile read, and the
     * second check inside the lock stops two threads from both creating an instance.
     */
    public static ElvoViaVSDK getInstance() {
        ElvoViaVSDK sElvoViaVSDK = mElvoViaVSDK;
        if (sElvoViaVSDK == null) {
            synchronized (ElvoViaVSDK.class) {
                sElvoViaVSDK = mElvoViaVSDK;
                if (sElvoViaVSDK == null) {
                    sElvoViaVSDK = new ElvoViaVSDK();
                    mElvoViaVSDK = sElvoViaVSDK;
                }
            }
        }
        return sElvoViaVSDK;
    }

    /**
     * Returns null when the metadata is missing or empty, or when loading or constructing the
     * class fails; the class needs an accessible no-argument constructor. A class that loads but
     * does not implement IElvoViaAppCallInter raises ClassCastException, which is not caught here
     * and reaches the caller.
     */
    private IElvoViaAppCallInter newApplicationInstance(Context context, String metaDataName) {
        IElvoViaAppCallInter appInstance;
        String proxyAppName = ElvoViaVCTools.getMetaData(context, metaDataName);
        LogUtils.getInstance().setTestString(3, "--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
        // The null check comes first so isNullOrEmpty never sees null from this path.
        if (proxyAppName == null || ElvoViaVCTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        try {
            // relative class names are resolved against the SDK package
            if (proxyAppName.startsWith(".")) {
                LogUtils.getInstance().setTestString(3, "proxyAppName:" + proxyAppName);
                LogUtils.getInstance().setTestString(3, "DEFAULT_PKG_NAME:com.elvovia.rh.sdk");
                proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
                LogUtils.getInstance().setTestString(3, "-->proxyAppName:" + proxyAppName);
            }
            appInstance = (IElvoViaAppCallInter) Class.forName(proxyAppName).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.getInstance().setTestString(4, "ClassNotFoundException" + e.getMessage());
            LogUtils.getInstance().e("ClassNotFoundException" + e.getMessage());
            appInstance = null;
        } catch (InstantiationException e) {
            LogUtils.getInstance().e("InstantiationException" + e.getMessage());
            LogUtils.getInstance().setTestString(4, "InstantiationException" + e.getMessage());
            appInstance = null;
        } catch (IllegalAccessException e) {
            LogUtils.getInstance().e("IllegalAccessException" + e.getMessage());
            LogUtils.getInstance().setTestString(4, "IllegalAccessException" + e.getMessage());
            appInstance = null;
        }
        return appInstance;
    }

    /**
     * Null until onApplicationAttachBaseContext has run.
     */
    public ElvoViaVCParams getCHSYSParams() {
        return this.scParams;
    }

    public Bundle getMetaData() {
        return this.mBundle;
    }

    /**
     * A value in scParams takes precedence over ElvoViaVDataplugin's elvovia_sys_appid. An empty
     * result makes l_Agree_INIT return before initializing any module and suppresses the
     * certification dialog in onAuthResult.
     */
    public String getAppID() {
        if (this.scParams == null || !this.scParams.contains(this.sdk_appID)) {
            return ElvoViaVDataplugin.getInstance().elvovia_sys_appid;
        }
        LogUtils.getInstance().setTestString(3, "APPID: " + this.scParams.getString(this.sdk_appID));
        return this.scParams.getString(this.sdk_appID);
    }

    /**
     * Returns "" rather than null when no version entry exists.
     */
    public String getSDKVersionCode() {
        if (this.scParams == null || !this.scParams.contains(this.sdk_versioncode)) {
            return "";
        }
        LogUtils.getInstance().setTestString(3, this.sdk_versioncode + " " + this.scParams.getString(this.sdk_versioncode));
        return this.scParams.getString(this.sdk_versioncode);
    }

    public String getAppKey() {
        if (this.scParams == null || !this.scParams.contains(this.sdk_appKEY)) {
            return ElvoViaVDataplugin.getInstance().elvovia_sys_appkey;
        }
        // Only the key name goes to the log here, not the key value.
        LogUtils.getInstance().setTestString(3, "APPKEY: " + this.sdk_appKEY);
        return this.scParams.getString(this.sdk_appKEY);
    }

    /**
     * Channel comes from scParams when present, otherwise from ElvoViaVDataplugin;
     * getAuthAppInfoURL appends this value.
     */
    public String getCurrChannel() {
        if (this.scParams == null || !this.scParams.contains(this.sdk_channelID)) {
            LogUtils.getInstance().setTestString(3, "GET rh channel is: " + ElvoViaVDataplugin.getInstance().elvovia_sys_channel);
            return ElvoViaVDataplugin.getInstance().elvovia_sys_channel;
        }
        LogUtils.getInstance().setTestString(3, "GET rh channel is: " + this.scParams.getInt(this.sdk_channelID));
        return this.scParams.getString(this.sdk_channelID);
    }

    /**
     * Requires exactly three entries: null, empty or any other size logs and returns without
     * registering the callback or calling init(Activity). The callback is added only when non-null
     * and not already registered.
     */
    public void init(Activity activity, Map<String, String> params, IElvoViaOverallCallInter overallCallback) {
        if (params == null || params.isEmpty() || params.size() != 3) {
            LogUtils.getInstance().i("onCreate初始化失败，map 参数不对");
            return;
        }
        ElvoViaVDataplugin.getInstance().initData(params);
        if (!this.scOverallCall.contains(overallCallback) && overallCallback != null) {
            this.scOverallCall.add(overallCallback);
        }
        init(activity);
    }

    /**
     * Same size check and data setup as the three-argument form, but registers no callback.
     */
    public void init(Activity activity, Map<String, String> params) {
        if (params == null || params.isEmpty() || params.size() != 3) {
            LogUtils.getInstance().i("onCreate初始化失败，map 参数不对");
            return;
        }
        ElvoViaVDataplugin.getInstance().initData(params);
        init(activity);
    }

    /**
     * Stores the activity first, because the dialog listeners and l_Agree_INIT read mActivity. Any
     * exception while setting up the dialog is printed and swallowed, so init never throws.
     */
    public void init(final Activity activity) {
        this.mActivity = activity;
        try {
            TestLog.setLogTest("init()");
            getJuHeSDKResult();
            if (!PIP_SHOW_PERMISSION) {
                Log.i("test", "fusionsdk 配置上不要显示隐私协议，显示渠道的隐私协议");
                // With the dialog skipped no preference is written, so on a fresh install
                // l_Agree_INIT finds the default "0", skips the device-id step and still
                // initializes the modules.
                getInstance().l_Agree_INIT(this.mActivity);
                return;
            }
            Log.i("test", "fusionsdk 显示隐私协议");
            CZPermissionDialog.doShowWeiDuan(this.mActivity, "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Log.i("test", "fusionsdk 提示权限-同意");
                        // Both values are written before l_Agree_INIT, which compares the first
                        // one; the finally block runs l_Agree_INIT even if saving throws.
                        SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.this.mActivity, "UN18SHOW", "666");
                        SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.this.mActivity, "xsgdshow", "520");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ElvoViaVSDK.getInstance().l_Agree_INIT(ElvoViaVSDK.this.mActivity);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Refusal finishes the current activity and ends the process, so no module
                        // is initialized.
                        ElvoViaVSDK.getInstance().getActivity().finish();
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Log.i("test", "fusionsdk 提示权限-拒绝");
                    }
                }
            }, new CZPermissionDialog.PromptedOnClickListener() {
                @Override
                public void onClick() {
                    Log.i("test", "fusionsdk 不显示YS了，走你");
                    ElvoViaVSDK.getInstance().l_Agree_INIT(ElvoViaVSDK.this.mActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after consent or directly from init. The device-id step and the auth version task run
     * only when the stored preference equals the value written by the agree button. The six module
     * inits run in either case, but not when the app id is empty.
     */
    public void l_Agree_INIT(Activity activity) {
        Log.i("test", "fusionsdk agree_init()");
        if (TextUtils.isEmpty(getInstance().getAppID())) {
            return;
        }
        if (SCSharedPreferencess.getSharedPreferences(activity, "UN18SHOW", "0").equals("666")) {
            Log.i("test", "fusionsdk agree_init is ok.");
            // Above API 28 the auth version task starts only from the device-id callback, and only
            // when an OAID is reported; on 28 and below it starts at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                try {
                    new Oaid25DBHelper(new Oaid25DBHelper.AppIdsUpdater() {
                        public void OnIdsAvalid(String ids) {
                            Log.i("test", "1========>" + ids);
                        }

                        public void OnIdsAvalid(boolean hasOaid, String oaid, String vaid, String aaid) {
                            if (hasOaid) {
                                // The OAID is kept in a static field of Phone2InfoUtils for other
                                // code to read.
                                Phone2InfoUtils.mOAID = oaid;
                                Log.i("test", "oaid---tj 2->:" + Phone2InfoUtils.mOAID);
                                Log.i("test", "2========>" + oaid);
                                Log.i("test", "2========>" + vaid);
                                Log.i("test", "2========>" + aaid);
                                // Each start builds a new cached thread pool for this one task.
                                new ElvoViaVCAuthVersionTast().executeOnExecutor(Executors.newCachedThreadPool(), 1000);
                            }
                        }
                    }).getDeviceIds(activity);
                    Log.i("test", "fusionsdk getOAID-------------->" + Phone2InfoUtils.mOAID);
                    TestLog.setLogTest("init()" + Phone2InfoUtils.mOAID);
                } catch (NoClassDefFoundError e) {
                    Log.w("test", "fusionsdk OAID ERROR NoClassDefFoundError:" + e.getMessage());
                } catch (NoSuchMethodError e) {
                    Log.w("test", "fusionsdk OAID ERROR NoSuchMethodError:" + e.getMessage());
                } catch (Exception e) {
                    Log.w("test", "fusionsdk OAID ERROR Exception:" + e.getMessage());
                }
            } else {
                new ElvoViaVCAuthVersionTast().executeOnExecutor(Executors.newCachedThreadPool(), 1000);
            }
        } else {
            Log.i("test", "fusionsdk agree_init is refuse，is decline.");
        }
        // Module init order is fixed: user, pay, push, share, analytics, download.
        ElvoViaVUser.getInstance().init();
        ElvoViaVPay.getInstance().init();
        ElvoViaVPush.getInstance().init();
        ElvoViaVShare.getInstance().init();
        ElvoViaVAnalytics.getInstance().init();
        ElvoViaVDownload.getInstance().init();
    }

    /**
     * Returns the application label from the package manager, or "" when the lookup throws.
     */
    private String getAppName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Forwarded to each registered application callback in list order.
     */
    public void onAppTrimMemory(int level) {
        TestLog.setLogTest("onAppTrimMemory()");
        for (IElvoViaAppCallInter application : this.scApplicationCall) {
            TestLog.setLogTest("onAppTrimMemory()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTrimMemory() - ");
            application.onAppTrimMemory(level);
        }
    }

    public boolean isAuth() {
        // getAuthURL returns a constant, so this is always true.
        String url = getAuthURL();
        return url != null;
    }

    public String getAuthURL() {
        return "https://sdk.fusionsdk.example/api/getToken.html";
    }

    /**
     * Only logs whether both Application hooks ran; called at the start of init(Activity), so
     * missing Application wiring shows up as error lines there.
     */
    public void getJuHeSDKResult() {
        if (this.flagOKBase) {
            LogUtils.getInstance().d("Application的attachBaseContext配置成功");
        } else {
            LogUtils.getInstance().e("Application的attachBaseContext配置失败");
        }
        if (this.flagOKCREATE) {
            LogUtils.getInstance().d("Application的onCreate配置成功");
        } else {
            LogUtils.getInstance().e("Application的onCreate配置失败");
        }
    }

    /**
     * Returns the live list, or null before setGoPay is first called.
     */
    public List<IElvoViaPayStateByGone> getGoPayList() {
        return this.mListIpay;
    }

    /**
     * Null and already-registered listeners are ignored; contains compares with equals.
     */
    public void setGoPay(IElvoViaPayStateByGone go) {
        if (this.mListIpay == null) {
            this.mListIpay = new ArrayList<>();
        }
        if (go != null && !this.mListIpay.contains(go)) {
            this.mListIpay.add(go);
        }
    }

    public void onApplicationAttachBaseContext(Application application, Context base) {
        this.mApplication = application;
        // Clearing first keeps a repeated attach from registering the same kinds of callback
        // twice.
        this.scApplicationCall.clear();
        TestLog.setLogTest("onApplicationAttachBaseContext()");
        LogUtils.getInstance().i("-----onApplicationAttachBaseContext----");
        // Plugin info is loaded before parameters and metadata are read from the factory.
        ElvoViaPluginFactory.getInstance().loadPluginInfo(base);
        this.scParams = ElvoViaPluginFactory.getInstance().getCHSYSParams(base);
        this.mBundle = ElvoViaPluginFactory.getInstance().getMetaData(base);
        IElvoViaAppCallInter proxyListener = newApplicationInstance(application, APP_PROXY_NAME);
        IElvoViaAppCallInter gameListener = newApplicationInstance(application, APP_GAME_NAME);
        LogUtils.getInstance().setTestString(3, "*scParams:" + this.scParams);
        LogUtils.getInstance().setTestString(3, "*mBundle:" + this.mBundle);
        LogUtils.getInstance().setTestString(3, "APP_PROXY_NAME:SHUNCHENV_APPLICATION_PROXY_NAME");
        LogUtils.getInstance().setTestString(3, "APP_GAME_NAME:SHUNCHENV_Game_Application");
        // Set even when neither callback class could be created.
        this.flagOKBase = true;
        // An exception from one callback's attach stops the remaining ones and is printed, not
        // thrown.
        try {
            LogUtils.getInstance().setTestString(3, "scApplicationCall.size():" + this.scApplicationCall.size());
            LogUtils.getInstance().setTestString(3, "==》listener1:" + proxyListener);
            LogUtils.getInstance().setTestString(3, "==》listener2:" + gameListener);
            if (proxyListener != null) {
                LogUtils.getInstance().i(" -listener1- ");
                this.scApplicationCall.add(proxyListener);
            }
            if (gameListener != null) {
                LogUtils.getInstance().i(" -listener2- ");
                this.scApplicationCall.add(gameListener);
            }
            for (IElvoViaAppCallInter callInter : this.scApplicationCall) {
                LogUtils.getInstance().setTestString(1, "SDK 执行 onAttachBaseContext() - ");
                callInter.onAppAttachBaseContext(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onApplicationCreate(Application application) {
        TestLog.setLogTest("onApplicationCreate() get:" + application);
        this.mApplication = application;
        // The application is published to ElvoViaSApplication before the callbacks run, so their
        // onAppCreate can already read it.
        ElvoViaSApplication.instanceIApplication = application;
        TestLog.setLogTest("onApplicationCreate() to:" + ElvoViaSApplication.instanceIApplication);
        for (IElvoViaAppCallInter callInter : this.scApplicationCall) {
            TestLog.setLogTest("onApplicationCreate()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onCreate() - ");
            callInter.onAppCreate();
        }
        // Set only after every callback returns; an exception from one propagates and leaves the
        // flag false.
        this.flagOKCREATE = true;
    }

    /**
     * Forwarded in registration order: proxy callback first, then game callback.
     */
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        TestLog.setLogTest("onApplicationConfigurationChanged()");
        for (IElvoViaAppCallInter callInter : this.scApplicationCall) {
            TestLog.setLogTest("onApplicationConfigurationChanged()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onConfigurationChanged() - ");
            callInter.onAppConfigurationChanged(newConfig);
        }
    }

    public void onAppTerminate() {
        TestLog.setLogTest("onAppTerminate()");
        for (IElvoViaAppCallInter callInter : this.scApplicationCall) {
            TestLog.setLogTest("onAppTerminate()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTerminate() - ");
            callInter.onAppTerminate();
        }
    }

    public void onAppLowMemory() {
        TestLog.setLogTest("onAppLowMemory()");
        for (IElvoViaAppCallInter callInter : this.scApplicationCall) {
            TestLog.setLogTest("onAppLowMemory()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onAppLowMemory() - ");
            callInter.onAppLowMemory();
        }
    }

    /**
     * Ignores null and listeners already in the list.
     */
    public void setOverallCall(IElvoViaOverallCallInter callback) {
        TestLog.setLogTest("setOverallCall(...)");
        if (!this.scOverallCall.contains(callback) && callback != null) {
            this.scOverallCall.add(callback);
        }
    }

    /**
     * Ignores null and listeners already in the list.
     */
    public void setActivityCallback(IElvoViaActivityCallInter callback) {
        TestLog.setLogTest("setActivityCallback(...)");
        if (!this.scActivityCall.contains(callback) && callback != null) {
            this.scActivityCall.add(callback);
        }
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    /**
     * Status 1 reaches the overall callbacks only the first time; any other status is always
     * delivered. Example: calls with 1, 1, 0 deliver 1 and then 0, and the second call returns
     * before logging anything.
     */
    public void onResult(int status, String message) {
        if (status == 1) {
            if (this.isInit) {
                return;
            }
            this.isInit = true;
        }
        TestLog.setLogTest("onCallResult()-->监听返回信息");
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onCallResult(status, message);
        }
        LogUtils.getInstance().setTestString(1, "onResult 结果" + status + " 信息：" + message);
        LogUtils.getInstance().i("onResult 结果" + status + " 信息：" + message);
        TestLog.setLogTest("onResult 结果" + status + " 信息：" + message);
    }

    /**
     * Each registered overall callback is told the quit was cancelled.
     */
    public void onCancelQuit() {
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onCancelQuit();
        }
    }

    public void onAffirmQuit() {
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onAffirmQuit();
        }
    }

    /**
     * Callbacks receive the raw data first. When the user plugin supports "login" the truth task
     * always runs; otherwise it runs only when ElvoViaVDataplugin reports isIdefaultd.
     */
    public void onLoginResult(String dataStr, String extension) {
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onLoginCallResult(dataStr);
        }
        LogUtils.getInstance().setTestString(1, "经过验证SDK方法：onLoginResult(string result)");
        if (!getInstance().isUserSupport("login")) {
            if (ElvoViaVDataplugin.getInstance().isIdefaultd()) {
                // The extension goes to the task's constructor, and the login data is passed as
                // its argument.
                new ElvoViaTruthTask(extension).executeOnExecutor(Executors.newCachedThreadPool(), dataStr);
                return;
            }
            return;
        }
        LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
        new ElvoViaTruthTask(extension).executeOnExecutor(Executors.newCachedThreadPool(), dataStr);
    }

    /**
     * Unlike the extension overload, this form runs the truth task in both branches; isUserSupport
     * changes only what is logged.
     */
    public void onLoginResult(String dataStr) {
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onLoginCallResult(dataStr);
        }
        LogUtils.getInstance().setTestString(1, "经过验证SDK方法：onLoginResult(string result)");
        if (!getInstance().isUserSupport("login")) {
            LogUtils.getInstance().d("-模拟验证-");
            LogUtils.getInstance().d("-模拟验证-");
            new ElvoViaTruthTask().executeOnExecutor(Executors.newCachedThreadPool(), dataStr);
            return;
        }
        LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
        new ElvoViaTruthTask().executeOnExecutor(Executors.newCachedThreadPool(), dataStr);
    }

    /**
     * Forwarded to each activity callback in registration order.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.getInstance().d("onActivityResult()");
        TestLog.setLogTest("onActivityResult()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRegisterSDK() {
        // Records a fixed event code through WriterLogUp.
        WriterLogUp.getInstall().recordData(52466);
    }

    public void onStart() {
        LogUtils.getInstance().d("onStart()");
        TestLog.setLogTest("onStart()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onStart();
            }
        }
    }

    public void onResume() {
        LogUtils.getInstance().d("onResume()");
        TestLog.setLogTest("onResume()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onResume();
            }
        }
    }

    public void onPause() {
        LogUtils.getInstance().d("onPause()");
        TestLog.setLogTest("onPause()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onPause();
            }
        }
    }

    public void onStop() {
        LogUtils.getInstance().d("onStop()");
        TestLog.setLogTest("onStop()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onStop();
            }
        }
    }

    /**
     * Activity callbacks run first, then the TimingService binding is released.
     */
    public void onDestroy() {
        TestLog.setLogTest("onDestroy()");
        LogUtils.getInstance().d("onDestroy()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onDestroy();
            }
        }
        try {
            // Unbinding when nothing is bound, or before init has set the activity, throws; the
            // empty catch swallows that.
            getActivity().unbindService(this.mServiceConnection);
        } catch (Exception e) {
        } finally {
            // Cleared here because onServiceDisconnected is not called on a normal unbind.
            this.mTimingService = null;
        }
    }

    public void onBackPressed() {
        LogUtils.getInstance().d("onBackPressed()");
        TestLog.setLogTest("onBackPressed()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onBackPressed();
            }
        }
    }

    public void onRestart() {
        TestLog.setLogTest("onRestart()");
        LogUtils.getInstance().d("onRestart()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onRestart();
            }
        }
    }

    public void onSaveInstanceState(Bundle args) {
        LogUtils.getInstance().d("onSaveInstanceState()");
        TestLog.setLogTest("onSaveInstanceState()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onSaveInstanceState(args);
            }
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.getInstance().d("onKeyDown()");
        TestLog.setLogTest("onKeyDown()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * An exception from one listener stops the remaining listeners and is logged instead of
     * propagating.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.getInstance().d("onRequestPermissionsResult()");
        TestLog.setLogTest("onRequestPermissionsResult()");
        if (this.scActivityCall != null) {
            try {
                for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                    callInter.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            } catch (RuntimeException e) {
                Log.e("test", "request permission result RuntimeException：" + e.getMessage());
            } catch (Exception e) {
                Log.e("test", "request permission result Exception：" + e.getMessage());
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.getInstance().d("onConfigurationChanged()");
        TestLog.setLogTest("onConfigurationChanged()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Forwarded to each activity callback; this takes no Bundle.
     */
    public void onCreate() {
        LogUtils.getInstance().d("onCreate()");
        TestLog.setLogTest("onCreate()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onCreate();
            }
        }
    }

    /**
     * A failed bean has no token; it reaches the isSuc check below. The toast depends only on
     * whether the token is empty, not on isSuc.
     */
    public void onAuthResult(ElvoViaLoginBean bean) {
        // The bean must be non-null; the toast is chosen before isSuc is checked.
        if (TextUtils.isEmpty(bean.getToken())) {
            Toast.makeText(getInstance().getActivity(), "jh-token为空", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getInstance().getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
        }
        // Only a successful bean replaces the stored user id and bean, so a failed auth keeps any
        // previous login.
        if (bean.isSuc()) {
            this.sdkUserID = bean.getFuseUserID();
            this.elvoViaLoginBean = bean;
        }
        try {
            // the token itself is a credential and is not written to the log
            String tokenState = TextUtils.isEmpty(bean.getToken()) ? "empty" : "present";
            LogUtils.getInstance().i("get SDK token result is------->" + tokenState);
            LogUtils.getInstance().i("get SDK tokenUserID is ------->" + bean.getUserID());
            LogUtils.getInstance().setTestString(1, "get SDK token getExtension is ------->" + bean.getExtension());
            LogUtils.getInstance().setTestString(1, "get SDK token getUserID is ------->" + bean.getUserID());
            LogUtils.getInstance().setTestString(1, "get SDK token getToken result is ------->" + tokenState);
            LogUtils.getInstance().setTestString(1, "get SDK token getSuid is ------->" + bean.getSuid());
            // A failed auth returns here, before listeners, the dialog and the service binding.
            if (!bean.isSuc()) {
                LogUtils.getInstance().i("---融合login失败----");
                return;
            }
            for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
                callInter.onTruthResult(bean);
            }
            // The dialog appears only with a non-empty app id and getIsBindCard() == 0. Status 1
            // shows it, status 2 shows it and then calls disview, and any other status shows
            // nothing.
            if (!TextUtils.isEmpty(getInstance().getAppID())) {
                if (bean.getIsBindCard() == 0) {
                    if (bean.getStatusIDC() == 1) {
                        CertificationDialogSC certifyDialog = new CertificationDialogSC(getInstance().getActivity());
                        certifyDialog.setLoginBean(bean);
                        certifyDialog.show();
                    } else if (bean.getStatusIDC() == 2) {
                        CertificationDialogSC certifyDialog = new CertificationDialogSC(getInstance().getActivity());
                        certifyDialog.setLoginBean(bean);
                        certifyDialog.show();
                        certifyDialog.disview();
                    }
                }
            }
            // The verify listener is notified after the overall callbacks and any dialog.
            if (this.mIElvoViaVerifyListener != null) {
                this.mIElvoViaVerifyListener.onVerifyAthResult(bean);
            }
            // Each successful auth binds again, and
            // mTimingService is set once the connection callback fires.
            getActivity().bindService(new Intent(getActivity(), TimingService.class), this.mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // Any exception, such as a null activity while showing the dialog or binding, is
            // logged and not rethrown.
            e.printStackTrace();
            LogUtils.getInstance().e("error:" + e.getMessage());
            LogUtils.getInstance().setTestString(1, "-------------" + e.getMessage());
        }
    }

    public void onLogout() {
        // Sets the id to "" rather than null, then notifies each overall callback.
        this.sdkUserID = "";
        this.elvoViaLoginBean = null;
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onLogout();
        }
    }

    public void onSwitchAccount() {
        // Clears login state before the callbacks run, so they already see no user.
        this.sdkUserID = "";
        this.elvoViaLoginBean = null;
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onSwitchoverAccount();
        }
    }

    /**
     * Same clearing as onSwitchAccount(), but passes the extension to each callback.
     */
    public void onSwitchAccount(String extension) {
        this.sdkUserID = "";
        this.elvoViaLoginBean = null;
        for (IElvoViaOverallCallInter callInter : this.scOverallCall) {
            callInter.onSwitchoverAccount(extension);
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtils.getInstance().d("onNewIntent()");
        TestLog.setLogTest("onNewIntent()");
        if (this.scActivityCall != null) {
            for (IElvoViaActivityCallInter callInter : this.scActivityCall) {
                callInter.onNewIntent(intent);
            }
        }
    }

    public Activity getContextParent() {
        // Needs init to have set the activity; otherwise it throws NullPointerException.
        return this.mActivity.getParent();
    }

    public void setICHSYSVerifyListener(IElvoViaVerifyListener listener) {
        this.mIElvoViaVerifyListener = listener;
    }

    /**
     * Posts through the main-looper handler; the activity fallback applies only if the handler is
     * null.
     */
    public void runOnMainThread(Runnable runnable) {
        if (this.mHandler != null) {
            this.mHandler.post(runnable);
        } else if (this.mActivity != null) {
            this.mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Delay is in milliseconds; the activity fallback runs the task without any delay.
     */
    public void runOnMainThread(Runnable runnable, int time) {
        if (this.mHandler != null) {
            this.mHandler.postDelayed(runnable, time);
        } else if (this.mActivity != null) {
            this.mActivity.runOnUiThread(runnable);
        }
    }

    public Application getApplication() {
        return this.mApplication;
    }

    /**
     * Only a positive channel is cached; 0 causes a fresh lookup on every call. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public int getLogicChannel() {
        if (this.channel > 0) {
            return this.channel;
        }
        // Example: a lookup of "12" caches 12, so later calls return it without a new lookup.
        String channelStr = ElvoViaVCTools.getLogicChannel(this.mApplication, LOGIC_CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(channelStr)) {
            this.channel = Integer.parseInt(channelStr);
        } else {
            this.channel = 0;
        }
        LogUtils.getInstance().setTestString(3, " -this.channel " + this.channel);
        return this.channel;
    }

    /**
     * Delegates to the user module; onLoginResult uses it with "login".
     */
    public boolean isUserSupport(String funcName) {
        boolean flag = ElvoViaVUser.getInstance().isSupport(funcName);
        LogUtils.getInstance().d("-----------isUserSupport flag-----------" + flag);
        return flag;
    }

    /**
     * Delegates to the pay module's support check.
     */
    public boolean isPaySupport(String funcName) {
        boolean flag = ElvoViaVPay.getInstance().isSupport(funcName);
        LogUtils.getInstance().d("-----------isPaySupport flag()-----------" + flag);
        return flag;
    }

    /**
     * Null before any successful auth, "" after logout or switch.
     */
    public String getuid() {
        return this.sdkUserID;
    }

    /**
     * Holds only a successful bean; null before login and after logout or switch.
     */
    public ElvoViaLoginBean getLoginBean() {
        return this.elvoViaLoginBean;
    }

    public String getAuthAppInfoURL() {
        // Appends the current channel from getCurrChannel to a fixed base path.
        return "https://h5.fusionsdk.example/sdk/getwdGameInfo/" + getCurrChannel();
    }

    public void setIMMQY_AppID(String exteras) {
        Log.i("immqy", "设置的appid：" + exteras);
        // scParams must already exist, from onApplicationAttachBaseContext, or this throws
        // NullPointerException; once stored, getAppID returns this value instead of the plugin
        // default.
        this.scParams.put(this.sdk_appID, exteras);
    }

    public void setIMMQY_AppKey(String exteras) {
        Log.i("immqy", "设置的 appkey：" + exteras);
        // Same precondition as setIMMQY_AppID; getAppKey then returns this value.
        this.scParams.put(this.sdk_appKEY, exteras);
    }

    public void setIMMQY_CurrChannel(String exteras) {
        Log.i("immqy", "设置的cid：" + exteras);
        // Same precondition; getCurrChannel and getAuthAppInfoURL then use this channel.
        this.scParams.put(this.sdk_channelID, exteras);
    }
}
