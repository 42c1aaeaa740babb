package com.elvovia.rh.sdk.u;

import android.text.TextUtils;

/**
 * The account form rules of the login and register views (center SDK and fallback views alike).
 */
public class FormVerifyUtils {

	/**
	 * 6 to 15 characters.
	 */
	public static boolean checkUserName(String userName) {
		return !TextUtils.isEmpty(userName) && userName.length() >= 6 && userName.length() <= 15;
	}

	/**
	 * 6 to 30 characters.
	 */
	public static boolean checkPassword(String password) {
		return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 30;
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean checkMobile(String mobile) {
		return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
	}
}
