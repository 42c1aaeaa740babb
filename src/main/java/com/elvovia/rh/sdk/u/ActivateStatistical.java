/*
 * Gathers device and app identifiers (channel, model, MAC, IMEI, UDID, app id, IP, OAID) into a
 * string map and posts it to a fixed activation endpoint through SCTrustHttp. init is the only
 * public entry and runs the whole collect-and-post on the calling thread. It needs ElvoViaVSDK to
 * already hold an activity, and it sends whatever Phone2InfoUtils.mOAID holds at call time.
 */
package com.elvovia.rh.sdk.u;

import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.bboaid.Phone2InfoUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivateStatistical {
	
	
	
	private final String updateURL="https://sdk.vendor.example/api/deviceActive.html";
	
	
	private void onStatistical() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			// Prefixing with "" turns the channel into a string, so a null channel is sent as the
			// text "null", not as a missing value.
			String cidname = ""+ElvoViaVSDK.getInstance().getCurrChannel();
			String model =  PhoneInfoUtil.getPhoneModel();
			String mac = PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity());
			String imei = PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity());
			String UDID = PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity());
			String gameid = ""+ElvoViaVSDK.getInstance().getAppID();
			String ip = PhoneInfoUtil.getIPAddress(ElvoViaVSDK.getInstance().getActivity());
			String oaid = Phone2InfoUtils.mOAID;
			
			// These lines print only when LogUtils.DEBUG_MODES is true; the setTestString call
			// below has its own separate gate in LogUtils.
			LogUtils.getInstance().e("cid=="+cidname);
			LogUtils.getInstance().e("oaid=="+oaid);
			LogUtils.getInstance().e("model=="+model);
			LogUtils.getInstance().e("mac=="+mac);
			LogUtils.getInstance().e("imei=="+imei);
			LogUtils.getInstance().e("udid=="+UDID);
			LogUtils.getInstance().e("gameid=="+gameid);
			LogUtils.getInstance().e("ip=="+ip);
			LogUtils.getInstance().setTestString(3, "-----------cid==："+cidname);
			map.put("cid", cidname);
			map.put("imei", imei);
			map.put("mac", mac);
			map.put("model", model);
			map.put("udid", UDID);
			map.put("gameid", gameid);
			map.put("ip", ip);
			map.put("oaid", oaid);
			Log.i("test", "oaid---tj->:"+oaid);
			Log.i("test", "imei---tj->:"+imei);

			
			LogUtils.getInstance().e("ActivateStatistical=====updateURL==" + updateURL);
			
			Log.e("test", "======激活统计=======");
			// Any exception from collecting the values or from the post is caught below and only
			// printed, so init gives its caller no sign of failure, and the response is only
			// logged.
			String response = SCTrustHttp.httpPost(updateURL, map);
			Log.i("test", "re---tj->:"+response);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void init() {
		onStatistical();
	}
	
	
}
