/*
 * No-op implementation of every activity callback, so a listener overrides only the events it
 * cares about and ignores the rest.
 */
package com.elvovia.rh.sdk.f;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;

/**
 * Empty activity listener: a subclass overrides what it needs.
 */
public class ElvoViaActivityCallbackAdapter implements IElvoViaActivityCallInter {

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key as not consumed, so a listener that doesn't override this never claims a
		// key press from the activity.
		return false;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
