package com.elvovia.rh.sdk.v.app;

/**
 * Checks the app id with the SDK vendor's licence service. That service can't be reached from
 * here, so the check always refuses: it returns null.
 */
public class IMMQYAPPIDVerify {

	public static Object auth(String appId) {
		return null;
	}
}
