package com.elvovia.rh.sdk.a.hookapp;

import android.app.Application;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * Host of the sub-applications: it keeps the SDK's application and hands each lifecycle event on.
 */
public class SCAppManager {

	private static Application application;

	public static void init(Application app) {
		application = app;
	}

	public static void attachBaseContext() {
		LogUtils.getInstance().d("SCAppManager attachBaseContext " + application);
	}

	public static void onCreate() {
		LogUtils.getInstance().d("SCAppManager onCreate");
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		LogUtils.getInstance().d("SCAppManager onConfigurationChanged");
	}

	public static void onLowMemory() {
		LogUtils.getInstance().d("SCAppManager onLowMemory");
	}

	public static void onTerminate() {
		LogUtils.getInstance().d("SCAppManager onTerminate");
	}

	public static void onTrimMemory(int level) {
		LogUtils.getInstance().d("SCAppManager onTrimMemory " + level);
	}
}
