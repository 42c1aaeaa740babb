/*
 * Callback set for an ad fetch: a transport exception, a failure or no ad, or a built ad bean.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCAdPopBean;

public interface SCCADShowListener {
	public void onError();
	public void onFailure();
	public void onSucess(SCAdPopBean adBean);
}
