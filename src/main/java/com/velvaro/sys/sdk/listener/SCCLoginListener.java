/*
 * Login callbacks with empty defaults, so callers override only the outcomes they need.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCUserBean;

public class SCCLoginListener {
	public void onSuccess(SCUserBean userBean){}
	public void onFailure(){}
	public void onCancel(){}
}
