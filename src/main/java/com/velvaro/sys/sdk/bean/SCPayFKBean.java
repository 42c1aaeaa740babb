/*
 * Carries an order id, a url, a bind url, an int idStatus and a boolean flag for one payment; the
 * constructor fills all five and the setters can change them later.
 */
package com.velvaro.sys.sdk.bean;

public class SCPayFKBean {
	private String orderID = "orderID";
	private String url = "url";
	private String bindUrl = "bindUrl";
	private int idStatus = 1;
	private boolean flag = false;

	/**
	 * Sole constructor; each field takes the caller's argument, replacing its declared initial
	 * value.
	 */
	public SCPayFKBean(String orderID, String url, String bindUrl, int idStatus, boolean flag) {
		this.orderID = orderID;
		this.url = url;
		this.bindUrl = bindUrl;
		this.idStatus = idStatus;
		this.flag = flag;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getUrl() {
		return url;
	}

	public String getBindUrl() {
		return bindUrl;
	}

	public int getIdStatus() {
		return idStatus;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setBindUrl(String bindUrl) {
		this.bindUrl = bindUrl;
	}

	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
