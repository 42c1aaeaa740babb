/*
 * Holds a notice's id, navId and time as public strings.
 */
package com.velvaro.sys.sdk.bean;

public class SCNoticeBean {
	public String id;


	public String navId;
	public String time;
}
