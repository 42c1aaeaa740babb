/*
 * Payment outcome callbacks: success carries an SCPayFKBean, while failure and cancel-or-error
 * carry no data.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

public interface SCCPayFKListener {
	public void onPaySuccess(SCPayFKBean fkBean);
	public void onPayFailure();
	public void onPayCancelOrError();
}
