/*
 * Base of the version bean; holds private strings gameID and cid.
 */
package com.velvaro.sys.sdk.bean;

public class SCBaseBean {

    private String gameID;
    private String cid;

}
