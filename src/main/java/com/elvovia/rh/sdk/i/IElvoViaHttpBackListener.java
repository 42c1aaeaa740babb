/*
 * Listener for one HTTP request: start, finish, JSON success, failure with status code, or
 * exception.
 */
package com.elvovia.rh.sdk.i;

import org.json.JSONObject;

public interface IElvoViaHttpBackListener {

	void onHttpSuccess(JSONObject jsonObject);

	void onHttpFailure(int statusCode, String msg);

	void onHttpException(String message);

	void onHttpStart();

	void onHttpFinish();
}
