/*
 * Hosts extra Application objects inside the SDK's own application. init stores the host
 * Application and empties the list of built instances. attachBaseContext then builds one instance
 * per class name in the current SCAppConfig and attaches each to the host's base context. Each
 * later lifecycle call is passed to every instance built, in list order. The calls must come in
 * that order: with no config or no host, nothing is built and the later callbacks reach no one.
 */
package com.elvovia.rh.sdk.a.hookapp;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.u.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the sub-applications: it creates each Application that the SCAppConfig names, attaches
 * it to the SDK application's base context and hands each lifecycle event on to it.
 */
public class SCAppManager {

	private static Application application;
	/**
	 * Set by the SCAppConfig constructor, so the newest config wins; it must exist before
	 * attachBaseContext runs or no sub-application is built.
	 */
	static SCAppConfig appConfig;
	private static final List<Application> subApplications = new ArrayList<>();

	public static void init(Application app) {
		application = app;
		// Clearing here keeps a second init from leaving instances built for an earlier host.
		subApplications.clear();
	}

	public static void attachBaseContext() {
		LogUtils.getInstance().d("SCAppManager attachBaseContext " + application);
		if (appConfig == null || application == null) {
			return;
		}
		for (String name : appConfig.applications) {
			try {
				// Needs a public no-argument constructor; each class name yields a new instance on
				// every call.
				Application sub = (Application) Class.forName(name).newInstance();
				// attachBaseContext is protected in ContextWrapper, hence the reflective call; the
				// host's getBaseContext is null until the host itself has been attached.
				SCReflectUtil.invoke(ContextWrapper.class, sub, "attachBaseContext", new Class[]{Context.class},
						new Object[]{application.getBaseContext()});
				subApplications.add(sub);
			} catch (Exception e) {
				// A class that can't be loaded, built or attached is only logged and skipped, so
				// no later callback ever reaches it.
				LogUtils.getInstance().e("SCAppManager cannot create " + name + ": " + e);
			}
		}
	}

	public static void onCreate() {
		LogUtils.getInstance().d("SCAppManager onCreate");
		for (Application sub : subApplications) {
			sub.onCreate();
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		LogUtils.getInstance().d("SCAppManager onConfigurationChanged");
		for (Application sub : subApplications) {
			sub.onConfigurationChanged(newConfig);
		}
	}

	public static void onLowMemory() {
		LogUtils.getInstance().d("SCAppManager onLowMemory");
		for (Application sub : subApplications) {
			sub.onLowMemory();
		}
	}

	public static void onTerminate() {
		LogUtils.getInstance().d("SCAppManager onTerminate");
		for (Application sub : subApplications) {
			sub.onTerminate();
		}
	}

	public static void onTrimMemory(int level) {
		LogUtils.getInstance().d("SCAppManager onTrimMemory " + level);
		for (Application sub : subApplications) {
			sub.onTrimMemory(level);
		}
	}
}
