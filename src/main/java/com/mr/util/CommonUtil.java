package com.mr.util;

import android.os.Handler;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.io.File;

/**
 * What the game shell shares: the handler that takes the engine's commands (set by the shell's
 * activity), the handler of the launch screen, and the downloaded resources' config and folder.
 */
public class CommonUtil {

	/** Takes ExternalInterfaceUtil's commands (what=1, Bundle "msg" = the command). */
	public static Handler handler;
	/** The launch screen's handler: Bundle "cmd" = "progress" or "startGame"; may be null. */
	public static Handler LaunchHandler;
	/** The resource config, JSON {"resources":[{"url","size"}]}. */
	public static StringBuilder remoteDefaultDataSB = new StringBuilder();

	/** Where downloaded game resources go, ending with a separator. */
	public static String getTargetDir() {
		return ElvoViaVSDK.getInstance().getActivity().getFilesDir().getAbsolutePath() + "/game/";
	}

	public static String getFileDirByUrl(String path) {
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	public static double formatDouble(double value, int scale) {
		double factor = Math.pow(10, scale);
		return Math.round(value * factor) / factor;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
