/*
 * Forwards application lifecycle events (attach, create, configuration change, low memory, trim,
 * terminate) to the ElvoViaVSDK singleton and publishes itself through the static instance field.
 * It keeps the activities registered with addActivity and removeActivity so that exit can finish
 * them all before killing its own process. In onCreate it runs an id check through
 * IMMQYAPPIDVerify before the SDK's create callback.
 */
package com.elvovia.rh.sdk.a;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.v.app.IMMQYAPPIDVerify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ElvoViaSApplication extends Application {

	/**
	 * Null until attachBaseContext runs; attachBaseContext, onCreate and onConfigurationChanged
	 * each reassign it to this object.
	 */
	public static ElvoViaSApplication instance = null;
	public static Application instanceIApplication=null;
	private static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/immqy/log2/";
	/**
	 * Computed once when the class loads, so every read within one process sees the same name.
	 */
	private static final String LOG_NAME = getCurrentDateString() + "_immqylog.txt";

	/**
	 * Formats the current time as year-month-day hour:minute:second in the device's default
	 * locale.
	 */
	private static String getCurrentDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return sdf.format(new Date());
	}


	/**
	 * Starts the launcher activity of the named installed package. getPackageInfo throws
	 * NameNotFoundException when the package is absent. Only the first match from
	 * queryIntentActivities is used, and nothing starts when there is no match.
	 */
	private void openApp(String packageName) throws PackageManager.NameNotFoundException {
		PackageManager manager = getPackageManager();
		PackageInfo info = manager.getPackageInfo(packageName, 0);
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(info.packageName);
		List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);

		Iterator<ResolveInfo> iterator = list.iterator();
		ResolveInfo ri = iterator.hasNext() ? iterator.next() : null;
		if (ri != null) {
			String apppackageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			// A fresh intent with an explicit component replaces the package-filtered query
			// intent.
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(apppackageName, className);
			intent.setComponent(cn);

			startActivity(intent);
		}
	}

	/**
	 * Entries stay here, strongly referenced, until removeActivity is called with the same object.
	 */
	private ArrayList<Activity> list = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		list.add(activity);
	}


	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The instance is set here, before ElvoViaVSDK is called, so it is available to that
		// callback ahead of onCreate.
		instance=this;
		ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(this,base);
	}

	/**
	 * Finishes every non-null registered activity, then kills the current process. The list is not
	 * cleared first, because the process ends right after.
	 */
	public void exit() {
		for (Activity activity : list) {

			if (activity != null) {
				activity.finish();
			}
		}

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns the package name of the top activity in the most recent running task, or null when
	 * getRunningTasks returns null.
	 */
	protected String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager.getRunningTasks(1) != null) {
			ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
			String shortClassName = cn.getShortClassName();// 类名
			String className = cn.getClassName();
			String packageName = cn.getPackageName();
			return packageName;
		} else {
			return null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		instance=this;
		ElvoViaVSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// If auth throws, the error is only logged, and ElvoViaVSDK still receives
		// onApplicationCreate.
		try {
			// fall back to the second id when the first one is not accepted
			if (IMMQYAPPIDVerify.auth("<APP_ID_1>") == null) {
				IMMQYAPPIDVerify.auth("<APP_ID_2>");
			}
		} catch (Exception e) {
			Log.i("immqy", "application error:" + e.getMessage());
		}
		ElvoViaVSDK.getInstance().onApplicationCreate(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ElvoViaVSDK.getInstance().onAppLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ElvoViaVSDK.getInstance().onAppTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// The framework's trim level is passed to the SDK unchanged.
		ElvoViaVSDK.getInstance().onAppTrimMemory(level);
	}

	public void removeActivity(Activity activity) {
		list.remove(activity);
	}

}
