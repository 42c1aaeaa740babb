/*
 * Payment outcome callbacks with the same three outcomes as SCCPayFKListener, under differently
 * named methods.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

public interface SCCPayListener {
	public void onPaysSuccess(SCPayFKBean fkBean);
	public void onPaysFailure();
	public void onPaysCancelOrError();
}
