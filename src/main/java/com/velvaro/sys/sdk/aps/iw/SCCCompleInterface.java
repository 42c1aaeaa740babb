package com.velvaro.sys.sdk.aps.iw;

public interface SCCCompleInterface {

    /**
     * type is the operator name; skey is empty unless the operator is CTCC.
     */
    public void onOK(String tk,String type,String skey);
}
