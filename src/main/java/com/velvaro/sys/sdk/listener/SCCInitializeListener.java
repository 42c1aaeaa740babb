/*
 * Callback for initialization, which reports a single integer result to the caller.
 */
package com.velvaro.sys.sdk.listener;

public interface SCCInitializeListener {
	public void initback(int result);
}
