/*
 * Contract for the user plugin: login in plain and custom forms, switch, logout, extra role data,
 * exit, anti-addiction and real-name calls, an account center, and full-screen and reward video.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ADNativeCall;

/**
 * The user plugin (plugin type 1).
 */
public interface IElvoViaElvoViaCHUser {

	void login();

	void loginCustom(String loginCustom);

	void switchLogin();

	void logout();

	void submitExtraData(ElvoViaUserExtraBean data);

	void exit();

	void exitGameOnExit();

	void queryAntiAddiction();

	void realNameRegister();

	boolean showAccountCenter();

	boolean isSupportMethod(String method);

	void onFullScreenVideo(int type, ADNativeCall call);

	void onRewardVideo(int type, ADNativeCall call);
}
