/*
 * Listener for a native ad: video skip, completion and error, an error with code and message,
 * show, click, close, and the ad download's states.
 */
package com.elvovia.rh.sdk.i;

public interface IElvoViaADNativeListener {

	void onSkippedVideo();

	void onVideoComplete();

	void onError(int code, String message);

	void onIdle();

	void onVideoError();

	void onAdShow();

	void onAdVideoBarClick();

	void onAdClose();

	void onInstalled();

	void onDownloadActive();

	void onDownloadFailed();

	void onDownloadFinished();

	void onDownloadPaused();
}
