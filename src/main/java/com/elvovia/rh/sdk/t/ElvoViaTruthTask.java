/*
 * Verifies a login token in the background and hands the result to the SDK on the UI thread.
 * ElvoViaVCSysVerify.auth gets the token and a flag, which is "0" unless the constructor sets it.
 * A result with an empty suid is tried once more after one second.
 */
package com.elvovia.rh.sdk.t;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCSysVerify;

public class ElvoViaTruthTask extends AsyncTask<String, Void, ElvoViaLoginBean> {

	String flag="0";
	public ElvoViaTruthTask()
	{
		
	}
	public ElvoViaTruthTask(String flag) 
	{
		this.flag = flag;
	}
	@Override
	protected ElvoViaLoginBean doInBackground(String... params) 
	{
		String sctoken = params[0];
		LogUtils.getInstance().i("执行task....");
		ElvoViaLoginBean bean = ElvoViaVCSysVerify.auth(sctoken,flag);
		LogUtils.getInstance().i("成功获取...");
		//suid 为空时等待一秒后再验证一次
		try {
			// A null bean is not retried; only a non-null bean with an empty suid gets the second
			// call.
			if (bean != null && TextUtils.isEmpty(bean.getSuid())) {
				Thread.sleep(1000);
				bean = ElvoViaVCSysVerify.auth(sctoken,flag);
			}
		} catch (InterruptedException e) {
			// If the wait is interrupted, the first bean is returned.
			Log.e("elvovia","登录状态login报错超时，记："+e.getMessage());
		}

		return bean;
	}

	@Override
	protected void onPostExecute(ElvoViaLoginBean result) {
		super.onPostExecute(result);
		LogUtils.getInstance().d("验证值："+result);
		// onAuthResult is only called with a non-null result.
		if(result!=null) {
			ElvoViaVSDK.getInstance().onAuthResult(result);
		}else {
			Log.e("elvovia","登录状态sctoken已经过期，重新登录");
		}
	}

}
