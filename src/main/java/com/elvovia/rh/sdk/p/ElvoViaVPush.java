package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * Holds the push plugin (plugin type 3) that the assets plugin list names; without one it stays null.
 */
public class ElvoViaVPush {

	private static ElvoViaVPush instance;
	private Object pushPlugin;

	public static ElvoViaVPush getInstance(){
		if (instance == null){
			instance = new ElvoViaVPush();
		}
		return instance;
	}

	public void init() {
		pushPlugin = ElvoViaPluginFactory.getInstance().initPlugin(ElvoViaConstants.PLUGIN_TYPE_PUSH);
	}
}
