package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.ct.ElvoViaConstants;

import java.util.Map;

/**
 * Holds the three values that the game hands to ElvoViaVSDK.init: app id, app key and channel.
 */
public class ElvoViaVDataplugin {

	private static ElvoViaVDataplugin instance;
	public String elvovia_sys_appid;
	public String elvovia_sys_appkey;
	public String elvovia_sys_channel;

	public static ElvoViaVDataplugin getInstance(){
		if (instance == null){
			instance = new ElvoViaVDataplugin();
		}
		return instance;
	}

	public void initData(Map<String, String> params) {
		elvovia_sys_appid = params.get(ElvoViaConstants.CHSYS_APPID);
		elvovia_sys_appkey = params.get(ElvoViaConstants.CHSYS_APPKEY);
		elvovia_sys_channel = params.get(ElvoViaConstants.CHSYS_CHANNEL);
	}

	/**
	 * True once the game has handed in its app id.
	 */
	public boolean isIdefaultd() {
		return elvovia_sys_appid != null && elvovia_sys_appid.length() > 0;
	}
}
