/*
 * Single callback that is raised when the user logs out.
 */
package com.velvaro.sys.sdk.listener;

public interface SCCLogoutListener {
	public void onLogout();
}
