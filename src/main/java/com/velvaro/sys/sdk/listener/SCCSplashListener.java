/*
 * Single callback that is raised once the splash step has completed.
 */
package com.velvaro.sys.sdk.listener;

public interface SCCSplashListener {
	public void onSplashComplete();
}
