package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * Holds the download plugin (plugin type 6) that the assets plugin list names; without one it stays null.
 */
public class ElvoViaVDownload {

	private static ElvoViaVDownload instance;
	private Object downloadPlugin;

	public static ElvoViaVDownload getInstance(){
		if (instance == null){
			instance = new ElvoViaVDownload();
		}
		return instance;
	}

	public void init() {
		downloadPlugin = ElvoViaPluginFactory.getInstance().initPlugin(ElvoViaConstants.PLUGIN_TYPE_DOWNLOAD);
	}
}
