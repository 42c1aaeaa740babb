/*
 * Forwards share requests to the share plugin that init loads from ElvoViaPluginFactory. Each
 * forwarding method first calls isPluginInited, which logs a level-4 message and returns false
 * while sharePlugin is null. Calls made before init, or after a failed load, are therefore dropped
 * without error. The scene argument is passed to the plugin unchanged.
 */
package com.elvovia.rh.sdk.p;

import android.graphics.Bitmap;

import com.elvovia.rh.sdk.b.SCShareParamsBean;
import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHShare;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

public class ElvoViaVShare {

	private static ElvoViaVShare instance;
	private IElvoViaElvoViaCHShare sharePlugin;

	public static ElvoViaVShare getInstance(){
		if (instance == null){
			instance = new ElvoViaVShare();
		}
		return instance;
	}

	/**
	 * Guard used by isSupport and by every share method; its log line is the only trace of a
	 * dropped call.
	 */
	private boolean isPluginInited()
	{
		if (sharePlugin == null) {
			LogUtils.getInstance().setTestString(4, "The share plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}

	public void init() {
		sharePlugin = (IElvoViaElvoViaCHShare)ElvoViaPluginFactory.getInstance().initPlugin(ElvoViaConstants.PLUGIN_TYPE_SHARE);
	}
	
	/**
	 * Returns false, not an error, when no plugin is loaded.
	 */
	public boolean isSupport(String methodName) {
		if (isPluginInited()) {
			return sharePlugin.isSupportMethod(methodName);
		}
		return false;
	}

	/**
	 * The Bitmap and path overloads differ only in what they forward; both log the same debug line
	 * after the plugin call returns.
	 */
	public void onShareWXImage(Bitmap image, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXImage(image, scene);
			LogUtils.getInstance().d("---------图片类型分享-------");
		}
	}

	public void onShareWXImage(String path, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXImage(path, scene);
			LogUtils.getInstance().d("---------图片类型分享-------");
		}
	}

	public void onShareWXMusic(String musicUrl, Bitmap bitmap, String title, String description, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXMusic(musicUrl, bitmap, title, description, scene);
			LogUtils.getInstance().d("---------音乐类型分享 网页的音乐-------");
		}
	}

	public void onShareWXMusicData(String musicData, Bitmap bitmap, String title, String description, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXMusicData(musicData, bitmap, title, description, scene);
			LogUtils.getInstance().d("---------音乐类型分享 本地的音乐-------");
		}
	}

	public void onShareWXText(String text, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXText(text, scene);
			LogUtils.getInstance().d("---------文字类型分享-------");
		}
	}

	public void onShareWXVideo(String videoUrl, Bitmap bitmap, String title, String description, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXVideo(videoUrl, bitmap, title, description, scene);
			LogUtils.getInstance().d("---------视频类型分享 网页的视频-------");
		}
	}

	public void onShareWXVideoFile(String videoPath, Bitmap bitmap, String title, String description, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXVideoFile(videoPath, bitmap, title, description, scene);
			LogUtils.getInstance().d("---------视频类型分享 本地的视频-------");
		}
	}

	public void onShareWXWeb(String webUrl, Bitmap bitmap, String title, String description, int scene) {
		if (isPluginInited()) {
			sharePlugin.onShareWXWeb(webUrl, bitmap, title, description, scene);
			LogUtils.getInstance().d("---------网页类型分享-------");
		}
	}
	
	/**
	 * Unlike the other methods, the two log lines here run whether or not the plugin is loaded, so
	 * they do not show that a share was sent.
	 */
	public void share(SCShareParamsBean shareParams) {
		if (isPluginInited()) {
			sharePlugin.share(shareParams);
		}
		LogUtils.getInstance().d("-----------user share()-----------");
		LogUtils.getInstance().setTestString(3, "-----------CHSYSShare share()-----------");
	}
}
