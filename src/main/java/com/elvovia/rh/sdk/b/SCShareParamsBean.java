package com.elvovia.rh.sdk.b;

/**
 * What a share plugin is asked to share.
 */
public class SCShareParamsBean {
}
