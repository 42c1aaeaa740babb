/*
 * Integer status codes for SCC server responses: 1 means success and -1 a generic failure, while
 * the other negative and three-digit values mark specific login and registration errors.
 */
package com.velvaro.sys.sdk.http.response;

public class SCCResponseStatus {
	/**
	 * Code values must match the server's; each constant is compared by plain int equality, so no
	 * two may share a value.
	 */
	public static final int SUCCESS = 1;
	public static final int FAILURE = -1;
	
	/*CP无此用户*/
	public static final int USER_NOT_EXISTS = -4;
	
	/*密码错误*/
	public static final int PASSWORD_ERROR = -2;
	
	/*用户账号被禁用*/
	public static final int ACCOUNT_DISABLED = -3;
	
	/*一键注册时用户名已经存在*/
	public static final int DUPLICATE_USERNAME = 101;
	/*邮箱不存在*/
	public static final int EMAIL_NOT_EXISTS = 201;
	/*session过期*/
	public static final int SESSION_OVER_DURE = -5;
	/*手机验证码验证失败*/
	public static final int SMS_V_CODE_ERROR = -6;
}
