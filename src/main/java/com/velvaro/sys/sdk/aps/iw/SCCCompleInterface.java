package com.velvaro.sys.sdk.aps.iw;

public interface SCCCompleInterface {

    /**
     * operator is the operator name; authCode is empty unless the operator is CTCC.
     */
    public void onOK(String token,String operator,String authCode);
}
