package com.elvovia.rh.sdk.u;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings and time spans for the play-time records.
 */
public class TimeCalcUtils {

	private static TimeCalcUtils instance;

	public static TimeCalcUtils getInstall() {
		if (instance == null) {
			instance = new TimeCalcUtils();
		}
		return instance;
	}

	public String getCurrentDateString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * Milliseconds since the epoch.
	 */
	public long getNowTime() {
		return System.currentTimeMillis();
	}

	/**
	 * The span between two getNowTime values, in whole seconds.
	 */
	public String getTimeDifference(String start, String end) {
		return String.valueOf((Long.parseLong(end) - Long.parseLong(start)) / 1000);
	}
}
