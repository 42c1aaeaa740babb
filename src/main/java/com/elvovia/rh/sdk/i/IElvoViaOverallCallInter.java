package com.elvovia.rh.sdk.i;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * The game's callback: every result of the fusion SDK reaches the game through it.
 */
public interface IElvoViaOverallCallInter {

	void onCallResult(int type, String callbackInfo);

	void onLoginCallResult(String callbackInfo);

	void onTruthResult(ElvoViaLoginBean sdkLoginBean);

	void onLogout();

	void onSwitchoverAccount();

	void onSwitchoverAccount(String userInfo);

	void onPayResult(ElvoViaChPayBean sdkPayBean);

	void onKeyDowns(int keycode, KeyEvent event);

	void onAffirmQuit();

	void onCancelQuit();
}
