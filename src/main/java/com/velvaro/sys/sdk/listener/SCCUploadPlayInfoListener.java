/*
 * Upload-result callbacks with empty defaults, each receiving the result string as given.
 */
package com.velvaro.sys.sdk.listener;

public class SCCUploadPlayInfoListener {

    public void onSuccess(String result){}

    public void onFailure(String result){}
}
