/*
 * Subclass of SCVersionBeanSC that adds no fields or behaviour.
 */
package com.velvaro.sys.sdk.bean;

public class SCVersionBeanImplSC extends SCVersionBeanSC {

}
