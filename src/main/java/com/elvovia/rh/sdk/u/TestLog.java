package com.elvovia.rh.sdk.u;

/**
 * Trace log of the fusion SDK's steps.
 */
public class TestLog {

	public static void setLogTest(String msg) {
		LogUtils.getInstance().d("TestLog: " + msg);
	}
}
