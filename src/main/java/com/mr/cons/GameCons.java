package com.mr.cons;

/**
 * The game shell's build constants.
 */
public class GameCons {
	/** Non-zero in a review build: no analytics tracking. */
	public static int isWXBanshu = 0;
	/** Analytics: the receiver url and the app id there; no url, no analytics. */
	public static String ta_server_url = "https://ta.game.example";
	public static String thinkingdata_app_id = "mr-game-shell";
	/** The game resources' config, JSON {"resources":[{"url","size"}]}, fetched at the shell's start. */
	public static String res_config_url = "https://cdn.game.example/res/default.res.json";
}
