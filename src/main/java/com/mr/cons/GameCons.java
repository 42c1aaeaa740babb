package com.mr.cons;

/**
 * The game shell's build constants.
 */
public class GameCons {
	/** Non-zero in a review build: no analytics tracking. */
	public static int isWXBanshu = 0;
	/** Analytics: the receiver url and the app id there; no url, no analytics. */
	public static String ta_server_url = "";
	public static String thinkingdata_app_id = "";
}
