/*
 * Contract for one activity-lifecycle listener: the lifecycle steps plus new intents, activity and
 * permission results, key presses, back presses, state saving and configuration changes.
 */
package com.elvovia.rh.sdk.i;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity lifecycle listener: ElvoViaVSDK forwards the game activity's events to each one.
 */
public interface IElvoViaActivityCallInter {

	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * The result tells whether this listener consumed the key; the adapter's default returns
	 * false.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	void onBackPressed();

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);
}
