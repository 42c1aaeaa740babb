/*
 * No-op implementation of the ad listener interface: every callback body is empty. A caller can
 * subclass it and override only the events it needs, and an instance passed to onFullScreenVideo
 * or onRewardVideo ignores every event unless a subclass overrides it.
 */
package com.elvovia.rh.sdk.f;

import com.elvovia.rh.sdk.i.IElvoViaADNativeListener;

public class ADNativeCall  implements IElvoViaADNativeListener{
    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onInstalled() {

    }

    @Override
    public void onDownloadActive() {

    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onDownloadPaused() {

    }
}
