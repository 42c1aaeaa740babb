package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * Holds the analytics plugin (plugin type 5) that the assets plugin list names; without one it stays null.
 */
public class ElvoViaVAnalytics {

	private static ElvoViaVAnalytics instance;
	private Object analyticsPlugin;

	public static ElvoViaVAnalytics getInstance(){
		if (instance == null){
			instance = new ElvoViaVAnalytics();
		}
		return instance;
	}

	public void init() {
		analyticsPlugin = ElvoViaPluginFactory.getInstance().initPlugin(ElvoViaConstants.PLUGIN_TYPE_ANALYTICS);
	}
}
