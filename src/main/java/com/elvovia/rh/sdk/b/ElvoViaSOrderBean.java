/*
 * Holds the reply to an order request. Each constructor fills a different subset of fields: order
 * data with a product ID, order data with flag and checkY, a single others string, or an un18Msg.
 * Fields no constructor touches (IDStatus, bindUrl, boss) are filled only through setters.
 */
package com.elvovia.rh.sdk.b;

import android.util.Log;

public class ElvoViaSOrderBean {
	private String others;
	private String order;

	private String checkY;
	private String flag;
	private String extension;

	private int IDStatus;
	private String un18Msg;
	private String bindUrl;
	private String boss;
	/**
	 * Starts as "" so getProudctId is non-null unless a constructor or setter passes null in.
	 */
	private String proudctId = "";

	public ElvoViaSOrderBean() {
	}

	public ElvoViaSOrderBean(String order, String extension, String proudctId) {
		this.order = order;
		this.extension = extension;
		this.proudctId = proudctId;
	}

	/**
	 * Takes flag before checkY, the reverse of the field order.
	 */
	public ElvoViaSOrderBean(String order, String extension, String flag, String checkY) {
		this.order = order;
		this.extension = extension;
		this.checkY = checkY;
		this.flag = flag;
	}

	/**
	 * A single String goes here, while two Strings select the un18Msg constructor. Overload choice
	 * depends on argument count.
	 */
	public ElvoViaSOrderBean(String others) {
		this.others = others;
	}

	/**
	 * msg is only written to the log under tag "test" and is not kept. Only un18Msg is stored.
	 */
	public ElvoViaSOrderBean(String un18Msg, String msg) {
		Log.i("test", "ORDER ERROR:" + msg);
		this.un18Msg = un18Msg;
	}

	public String getBindUrl() {
		return bindUrl;
	}

	public String getBoss() {
		return boss;
	}

	public String getCheckY() {
		return checkY;
	}

	public String getExtension() {
		return extension;
	}

	public String getFlag() {
		return flag;
	}

	public int getIDStatus() {
		return IDStatus;
	}

	public String getOrder() {
		return order;
	}

	public String getOthers() {
		return others;
	}

	public String getProudctId() {
		return proudctId;
	}

	public String getUn18Msg() {
		return un18Msg;
	}

	public void setBindUrl(String bindUrl) {
		this.bindUrl = bindUrl;
	}

	public void setBoss(String boss) {
		this.boss = boss;
	}

	public void setCheckY(String checkY) {
		this.checkY = checkY;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIDStatus(int iDStatus) {
		IDStatus = iDStatus;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setProudctId(String proudctId) {
		this.proudctId = proudctId;
	}

	public void setUn18Msg(String un18Msg) {
		this.un18Msg = un18Msg;
	}

}
