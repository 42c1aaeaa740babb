package com.elvovia.rh.sdk.u;

/**
 * Records the fusion SDK's event codes in the log.
 */
public class WriterLogUp {

	private static WriterLogUp instance;

	public static WriterLogUp getInstall() {
		if (instance == null) {
			instance = new WriterLogUp();
		}
		return instance;
	}

	public void recordData(int event) {
		recordData(event, "");
	}

	public void recordData(int event, String info) {
		LogUtils.getInstance().d("event " + event + " " + info);
	}
}
