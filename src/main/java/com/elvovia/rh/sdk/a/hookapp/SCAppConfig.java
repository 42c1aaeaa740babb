package com.elvovia.rh.sdk.a.hookapp;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-applications that an ElvoViaAppAdapter subclass hands to SCAppManager: the class names of
 * the Application classes it adds. A new config replaces the manager's earlier one.
 */
public class SCAppConfig {

	final List<String> applications = new ArrayList<>();

	public SCAppConfig() {
		SCAppManager.appConfig = this;
	}

	public SCAppConfig addApplication(String applicationClassName) {
		applications.add(applicationClassName);
		return this;
	}
}
