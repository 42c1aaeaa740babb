/*
 * Forwards Application lifecycle callbacks to SCAppManager and logs each one first.
 * onAppAttachBaseContext starts the sequence: it initializes the manager with the application held
 * by ElvoViaVSDK, gives the subclass a fresh SCAppConfig through addApplications, and then calls
 * attachBaseContext. Each remaining callback passes its argument straight to the matching
 * SCAppManager method, so the manager should already be initialized by the time they arrive.
 */
package com.elvovia.rh.sdk.f;

import android.content.Context;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.a.hookapp.SCAppConfig;
import com.elvovia.rh.sdk.a.hookapp.SCAppManager;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.u.LogUtils;

public abstract class ElvoViaAppAdapter implements IElvoViaAppCallInter {
    @Override
    public void onAppAttachBaseContext(Context base) {
        LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppAttachBaseContext");
        SCAppManager.init(ElvoViaVSDK.getInstance().getApplication());
        // This config object is handed only to addApplications and is not passed to SCAppManager
        // in this method.
        SCAppConfig appConfigs = new SCAppConfig();
        addApplications(appConfigs);
        SCAppManager.attachBaseContext();
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppConfigurationChanged");
        SCAppManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAppCreate() {
        LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppCreate");
        SCAppManager.onCreate();
    }

    @Override
    public void onAppLowMemory() {
        LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppLowMemory");
        SCAppManager.onLowMemory();
    }

    @Override
    public void onAppTerminate() {
        LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppTerminate");
        SCAppManager.onTerminate();
    }

    @Override
    public void onAppTrimMemory(int level) {
        LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppTrimMemory");
        SCAppManager.onTrimMemory(level);
    }

    /**
     * Subclass hook. It runs once per onAppAttachBaseContext call with a newly created config,
     * after SCAppManager.init and before attachBaseContext.
     */
    public abstract void addApplications(SCAppConfig appConfigs);
}
