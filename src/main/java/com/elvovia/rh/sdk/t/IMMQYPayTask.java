/*
 * Runs one ElvoViaVCSysVerify.auth call with a token and a flag ("0" by default) off the UI
 * thread, then passes the result to the SDK's onAuthResult. Unlike ElvoViaTruthTask, it neither
 * retries nor holds back a null result.
 */
package com.elvovia.rh.sdk.t;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCSysVerify;

public class IMMQYPayTask extends AsyncTask<String, Void, ElvoViaLoginBean> {

	String flag="0";
	public IMMQYPayTask()
	{
		
	}
	public IMMQYPayTask(String flag) 
	{
		this.flag = flag;
	}
	@Override
	protected ElvoViaLoginBean doInBackground(String... params) 
	{
		String sctoken = params[0];
		LogUtils.getInstance().i("执行获取APPID");
		ElvoViaLoginBean bean= ElvoViaVCSysVerify.auth(sctoken,flag);
		LogUtils.getInstance().i("成功获取APPID");
		return bean;
	}

	@Override
	protected void onPostExecute(ElvoViaLoginBean result) {
		super.onPostExecute(result);
		LogUtils.getInstance().d("验证值："+result);
		// Called even when auth returned null.
		ElvoViaVSDK.getInstance().onAuthResult(result);
	}

}
