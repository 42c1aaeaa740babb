/*
 * Contract for the share plugin: a generic share from SCShareParamsBean, plus onShareWX variants
 * for an image given as a Bitmap or a path, text, music URL or data, video URL or file, and a web
 * page.
 */
package com.elvovia.rh.sdk.i;

import android.graphics.Bitmap;

import com.elvovia.rh.sdk.b.SCShareParamsBean;

/**
 * The share plugin (plugin type 4).
 */
public interface IElvoViaElvoViaCHShare {

	/**
	 * Lets a caller ask by name whether the plugin implements a given method before calling it.
	 */
	boolean isSupportMethod(String methodName);

	void share(SCShareParamsBean p);

	void onShareWXImage(Bitmap image, int scene);

	void onShareWXImage(String path, int scene);

	void onShareWXText(String text, int scene);

	/**
	 * The Bitmap, title and description go along with the shared item, and scene is passed through
	 * unchanged in each variant.
	 */
	void onShareWXMusic(String musicUrl, Bitmap b, String title, String desc, int scene);

	void onShareWXMusicData(String musicData, Bitmap b, String title, String desc, int scene);

	void onShareWXVideo(String videoUrl, Bitmap b, String title, String desc, int scene);

	void onShareWXVideoFile(String videoPath, Bitmap b, String title, String desc, int scene);

	void onShareWXWeb(String webUrl, Bitmap b, String title, String desc, int scene);
}
