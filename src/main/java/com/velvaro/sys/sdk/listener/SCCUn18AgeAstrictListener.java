/*
 * Callback for the Un18Age check, which passes the auth message back on success and on failure.
 */
package com.velvaro.sys.sdk.listener;

public interface SCCUn18AgeAstrictListener {
    void onSuccess(String authMessage);
    void onFailure(String authMessage);
}
