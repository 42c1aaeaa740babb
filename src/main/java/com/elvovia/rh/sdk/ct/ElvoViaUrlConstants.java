package com.elvovia.rh.sdk.ct;

import com.velvaro.sys.sdk.http.SCCApi;

/**
 * The account URLs of the fallback login views: the center server's.
 */
public class ElvoViaUrlConstants {
	public static final String LOGIN = SCCApi.LOGIN;
	public static final String QUICK_LOGIN = SCCApi.QUICK_LOGIN;
	public static final String REG = SCCApi.REG;
	public static final String TOKEN_VERIFY = SCCApi.TOKEN_VERIFY;
}
