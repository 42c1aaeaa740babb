/*
 * Starts an asynchronous POST by running ElvoViaVCHttpTask on a newly created cached thread pool.
 * A null or empty url starts no task and, if a callback is given, calls onHttpException and then
 * onHttpFinish in that order.
 */
package com.elvovia.rh.sdk.u;

import android.text.TextUtils;

import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.v.ElvoViaVCHttpTask;

import java.util.Map;
import java.util.concurrent.Executors;

public class HttpUtils {
	public static void post(String url, Map<String, String> params, ElvoViaHttpBackAdapter callBack) {
		if(TextUtils.isEmpty(url)) {
			if(callBack != null) {
				callBack.onHttpException("url is not null");
				callBack.onHttpFinish();
			}
			return ;
		}
		
		ElvoViaVCHttpTask mVCHttpTask = new ElvoViaVCHttpTask(url, params, callBack);
		mVCHttpTask.executeOnExecutor(Executors.newCachedThreadPool());
	}
}
