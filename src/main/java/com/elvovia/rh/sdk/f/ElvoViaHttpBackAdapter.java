/*
 * Empty implementation of the HTTP callback listener that ignores start, finish, success, failure
 * and exception events, so a subclass overrides only the ones it needs.
 */
package com.elvovia.rh.sdk.f;

import com.elvovia.rh.sdk.i.IElvoViaHttpBackListener;

import org.json.JSONObject;

public class ElvoViaHttpBackAdapter implements IElvoViaHttpBackListener {
    @Override
    public void onHttpSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onHttpFailure(int statusCode, String msg) {

    }

    @Override
    public void onHttpException(String message) {

    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpFinish() {

    }
}
