/*
 * No-op download callbacks that SCCDownloadTask and SCCHttpUtils invoke; subclasses override the
 * ones they need.
 */
package com.velvaro.sys.sdk.http;

import java.io.File;

public class SCCDownloadListener {

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onSuccess(File file) {
    }

    public void onFailure(File file) {
    }

    public void onFinish() {
    }
}
