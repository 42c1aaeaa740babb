/*
 * Abstract callbacks for the version and authentication check; success gets the raw JSON, the
 * message and a parsed version bean.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCVersionBeanSC;

import org.json.JSONObject;

public abstract class SCCVersionAuthenListener {

    public abstract void onSuccess(JSONObject result, String message, SCVersionBeanSC versionBean);

    public abstract void onFailure(String message);

    /**
     * Receives the exception as a plain Object, so implementers must check its type before using
     * it.
     */
    public abstract void onExcetion(Object exception);
}
