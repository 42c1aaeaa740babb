/*
 * Routes the game's user actions (exit, login, logout, account center, account switch, role data
 * reports and ad videos) to the channel user plugin that init() loads. init() must run first,
 * after the SDK has an activity, because it sets the plugin and caches the app label. Most actions
 * first ask ElvoViaVSDK whether the feature is supported. If it is, they call the plugin, and do
 * nothing while the plugin is null. The stored uid is read by login() and cleared by logout(),
 * showAccountCenter() and switchLogin(), so the next fallback login() shows SCMainView instead of
 * verifying a token.
 */
package com.elvovia.rh.sdk.p;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.f.ADNativeCall;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;
import com.elvovia.rh.sdk.p.rabbit.SCMainView;
import com.elvovia.rh.sdk.u.CZPermissionDialog;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.u.WriterLogUp;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.v.TimingTask;
import com.elvovia.rh.sdk.v.TokenVerify;

import java.util.concurrent.Executors;

/**
 * Facade over the channel user plugin. When the SDK reports a feature unsupported, exit, login,
 * logout, account center and account switching fall back to built-in flows keyed on the stored
 * "elvovia_login_curve" uid.
 */
public class ElvoViaVUser {
    /**
     * Shared instance, created once by getInstance() and reused by isUserSupport().
     */
    private static ElvoViaVUser instance;
    /**
     * Set by init() from the plugin factory. It stays null before init() or when the factory
     * returns none, and every delegating method checks it before use.
     */
    private IElvoViaElvoViaCHUser userPlugin;
    /**
     * Application label cached by init() and passed to TimingTask on level-up reports.
     */
    private String appname;
    /**
     * Role data last accepted by submitExtraData(). It is reset to null at the start of each
     * submit.
     */
    private ElvoViaUserExtraBean extraData;

    //获取app的名称
    private String getAppName(Context context) {
        // The empty string is returned when the package lookup throws.
        String appName = "";
        try {
            appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo
                    .loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static ElvoViaVUser getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ElvoViaVUser.class) {
                if (instance == null) {
                    instance = new ElvoViaVUser();
                }
            }
        }
        return instance;
    }

    /**
     * 退出游戏
     */
    public void exit() {
        // When the SDK reports exit unsupported, a local confirm dialog stands in for the plugin's
        // exit screen and the method returns without touching the plugin.
        if (!ElvoViaVSDK.getInstance().isUserSupport("exit")) {
            LogUtils.getInstance().d("-----------user exit()-----------");
            LogUtils.getInstance().setTestString(3, "-----------User exit()-----------");
            AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
            builder.setTitle("模拟退出框，实际效果会很漂亮");
            builder.setMessage("确定退出游戏吗？");
            builder.setCancelable(true);
            builder.setPositiveButton("确    定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The quit is reported to the SDK before the activity finishes and
                    // System.exit(0) ends the process, so listeners run while the process is still
                    // alive.
                    ElvoViaVSDK.getInstance().onAffirmQuit();
                    ElvoViaVSDK.getInstance().getActivity().finish();
                    System.exit(0);
                }
            });
            builder.setNeutralButton("取    消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancel only reports onCancelQuit, and the game keeps running.
                    ElvoViaVSDK.getInstance().onCancelQuit();
                }
            });
            builder.show();

            return;

        }
        // Reached only when exit is supported. Without a loaded plugin the request is silently
        // dropped.
        if (userPlugin == null) {
            return;
        }
        LogUtils.getInstance().d("-----------user exit()-----------");
        LogUtils.getInstance().setTestString(3, "-----------User exit()-----------");
        userPlugin.exit();
    }

    public void exitGameOnExits() {
        // Acts only when the SDK reports support. It then asks this class's own plugin, and if the
        // plugin does not support the call, it confirms the quit and finishes the activity without
        // calling System.exit.
        if (ElvoViaVSDK.getInstance().isUserSupport("exitGameOnExit")) {
            LogUtils.getInstance().d("-----------user exitGameOnExits()-----------");
            LogUtils.getInstance().setTestString(3, "-----------User exitGameOnExits()-----------");

            try {
                if (isUserSupport("exitGameOnExit")) {
                    userPlugin.exitGameOnExit();
                } else {
                    ElvoViaVSDK.getInstance().onAffirmQuit();
                    ElvoViaVSDK.getInstance().getActivity().finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.getInstance().e("----上报数据错误----");
                LogUtils.getInstance().setTestString(3, "--上报数据错误:--\n" + e.getMessage());
            }
        }
    }


    public ElvoViaUserExtraBean getUserExtraBean() {
        // Creates an empty bean on demand, so callers never get null, even before any submit or
        // after a rejected one.
        if (extraData == null) {
            extraData = new ElvoViaUserExtraBean();
        }
        return extraData;
    }

    /**
     * 初始化Plugin
     */
    public void init() {
        LogUtils.getInstance().e("----------Plug User--init-------");
        // The factory is asked for the user plugin type and the result is cast to the user
        // interface.
        userPlugin = (IElvoViaElvoViaCHUser) ElvoViaPluginFactory.getInstance().initPlugin(ElvoViaConstants.PLUGIN_TYPE_USER);
        if (userPlugin == null) {
            // The init success result is sent from here only when no plugin was found.
            ElvoViaVSDK.getInstance().onResult(1, "ElvoVia 聚合SDK 初始化成功");
        }
        LogUtils.getInstance().e("----------userPlugin---------" + userPlugin);
        // Needs the SDK's activity to be set already, because the label lookup uses its package
        // manager.
        appname = getAppName(ElvoViaVSDK.getInstance().getActivity());
    }

    public boolean isSupport(String func) {
        if (userPlugin == null) {
            return false;
        }
        // Returns false while no plugin is loaded. Otherwise the plugin decides.
        return userPlugin.isSupportMethod(func);
    }

    public boolean isUserSupport(String func) {
        // Goes through the singleton, so it gives the same answer as isSupport() on the shared
        // instance.
        return getInstance().isSupport(func);
    }

    /**
     * 登录
     */
    public void login() {

        if (!ElvoViaVSDK.getInstance().isUserSupport("login")) {
            LogUtils.getInstance().d("-----------user login()-----------");
            LogUtils.getInstance().setTestString(3, "-----------user login()-----------");
            try {
                // An empty stored uid means no earlier fallback login. A non-empty one is verified
                // through TokenVerify instead of showing the login view.
                String uid = SCSharedPreferencess.getSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),"elvovia_login_curve","");
                if(TextUtils.isEmpty(uid)){
                    new SCMainView(ElvoViaVSDK.getInstance().getActivity()).show();
                }else{
                    TokenVerify tokenVerify=new TokenVerify();
                    tokenVerify.onStart(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;

        }
        if (userPlugin == null) {
            return;
        }
        LogUtils.getInstance().d("-----------user login()-----------");
        LogUtils.getInstance().setTestString(3, "-----------User login()-----------");
        userPlugin.login();
        // Records an event with WriterLogUp after the plugin login. The fallback path records
        // nothing.
        WriterLogUp.getInstall().recordData(3265);
    }

    public void login(String customParams) {
        // A custom-parameter login has no fallback: when the feature is unsupported or no plugin
        // is loaded, nothing happens.
        if (!ElvoViaVSDK.getInstance().isUserSupport("login")) {
            return;
        }
        if (userPlugin == null) {
            return;
        }
        LogUtils.getInstance().d("-----------user login()-----------");
        LogUtils.getInstance().setTestString(3, "-----------User login()-----------");
        userPlugin.loginCustom(customParams);
    }


    /**
     * 注销登录
     */
    public void logout() {
        if (!ElvoViaVSDK.getInstance().isUserSupport("logout")) {
            // 如果没有实现logout 则要默认logout接口
            try {
                // Clearing the stored uid makes the next login() show SCMainView. A failed write
                // is ignored, and the logout is still reported.
                SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),"elvovia_login_curve","");
            }catch (Exception e){

            }

            ElvoViaVSDK.getInstance().onLogout();

        } else {
            if (userPlugin == null) {
                return;
            }
            LogUtils.getInstance().d("-----------user logout()-----------");
            LogUtils.getInstance().setTestString(3, "-----------uUser logout()-----------");
            userPlugin.logout();
            //退出是否弹窗
            CZPermissionDialog.FLAG_DOSHOW_IS = true;
        }
    }

    /**
     * 显示用户中心
     */
    public void showAccountCenter() {

        if (!ElvoViaVSDK.getInstance().isUserSupport("showAccountCenter")) {
            try {
                // When the feature is unsupported, the method only clears the stored uid. It shows
                // no view and reports no callback.
                SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),"elvovia_login_curve","");
            }catch (Exception e){

            }
            return;
        }
        if (userPlugin == null) {
            return;
        }
        LogUtils.getInstance().d("-----------user showAccountCenter()-----------");
        LogUtils.getInstance().setTestString(3, "-----------User showAccountCenter()-----------");
        userPlugin.showAccountCenter();
    }


    /**
     * 提交角色数据
     */
    public void submitExtraData(final ElvoViaUserExtraBean data) {
        // Cleared first, so a report rejected for an empty suid leaves getUserExtraBean()
        // returning a fresh empty bean.
        extraData=null;
        if(TextUtils.isEmpty(data.getSuid())){
            Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "角色数据上报异常", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty username only shows a warning, and the report carries on.
        if (TextUtils.isEmpty(data.getUsername())){
            Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "角色数据Username异常", Toast.LENGTH_LONG).show();
        }
        Log.e("scc",data.toString());


        // Stored before the login bean check, so the data stays cached even when the report stops
        // for a missing login.
        extraData = data;


        LogUtils.getInstance().d("-----------user submitExtraData()-----------");
        LogUtils.getInstance().setTestString(3, "-----------User submitExtraData()-----------");
        try {
            ElvoViaLoginBean bean=ElvoViaVSDK.getInstance().getLoginBean();

            // Without a login bean the report stops here: no timing task and no plugin call.
            if(bean==null){
                Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "数据上报账号异常", Toast.LENGTH_LONG).show();
                return;
            }

            // A level-up report after a successful login starts TimingTask. It is posted to the main
            // thread because an AsyncTask must be started there, and each call creates a new
            // cached thread pool.
            if(data.getDataType()==ElvoViaUserExtraBean.TYPE_LEVEL_UP&&bean.isSuc()){
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        new TimingTask( null,"1",
                                appname).executeOnExecutor(Executors.newCachedThreadPool(),
                                new String[]{});
                    }
                });
            }


            LogUtils.getInstance().e(".已调用上报接口，请确保所有字段已设置完全.");
            // With no plugin the report is only logged, though the timing task may already have
            // been posted.
            if(userPlugin!=null){
                userPlugin.submitExtraData(data);
            }else{
                LogUtils.getInstance().e("............ing");
            }

        } catch (Exception e) {
            // Any exception in the report path is logged with its message and swallowed.
            LogUtils.getInstance().e("----上报数据错误----");
            LogUtils.getInstance().setTestString(3, "--上报数据错误:--\n" + e.getMessage());
        }
    }

    /**
     * 切换登录
     */
    public void switchLogin() {
        if (!ElvoViaVSDK.getInstance().isUserSupport("switchLogin")) {
            LogUtils.getInstance().d("-----------user switchLogin()-----------");
            LogUtils.getInstance().setTestString(3, "-----------User switchLogin()-----------");
            try {
                // Clears the uid before reporting the switch, so the next login() asks for
                // credentials again.
                SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),"elvovia_login_curve","");
            }catch (Exception e){

            }
            ElvoViaVSDK.getInstance().onSwitchAccount();

            return;
        }
        if (userPlugin == null) {
            return;
        }
        LogUtils.getInstance().d("-----------user switchLogin()-----------");
        LogUtils.getInstance().setTestString(3, "-----------User switchLogin()-----------");
        userPlugin.switchLogin();
    }

    /**
     * 激励视频
     */
    public void onRewardVideo(int state, ADNativeCall call) {
        try {
            // There is no fallback for reward video. Without a plugin the call object is never
            // used.
            if (userPlugin != null) {
                userPlugin.onRewardVideo(state, call);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏视频
     */
    public void onFullScreenVideo(int state, ADNativeCall call) {
        try {
            // Same rule as onRewardVideo(): the request is dropped when no plugin is loaded, and
            // plugin exceptions are only printed.
            if (userPlugin != null) {
                userPlugin.onFullScreenVideo(state, call);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
