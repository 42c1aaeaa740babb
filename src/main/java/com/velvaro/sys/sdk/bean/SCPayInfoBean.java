/*
 * Collects the order fields a game passes in for a payment and turns them into a key=value query
 * string with toString, while report parses such a string back into a map. Each field starts as an
 * empty string, so unset fields appear as empty values rather than null. The getters ending in NE
 * return the fixed key name for a field, the same keys toString writes.
 */
package com.velvaro.sys.sdk.bean;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class SCPayInfoBean {

	/**
	 * 游戏方订单号
	 */
	private String cpOrderID = "";

	/**
	 * 金额
	 */
	private String money = "";

	/**
	 * 角色id
	 */
	private String roleID = "";
	/**
	 * 角色名称
	 */
	private String roleName = "";

	/**
	 * 游戏内区ID
	 */
	private String serverID = "";

	/**
	 * 游戏内服务器名字
	 */
	private String serverName = "";

	/**
	 * 商品名称
	 */
	private String productName = "";

	/**
	 * 商品描述
	 */
	private String productDesc = "";

	/**
	 * 扩展字段
	 */
	private String extension = "";

	public String getCpOrderID() {
		return cpOrderID;
	}

	/**
	 * Returns the key name, not the value; it matches the cpOrderID= key that toString emits.
	 */
	public String getCpOrderIDNE() {
		return "cpOrderID";
	}

	public String getExtension() {
		return extension;
	}

	public String getExtensionNE() {
		return "extension";
	}

	public String getMoney() {
		return money;
	}

	public String getMoneyNE() {
		return "money";
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductDescNE() {
		return "productDesc";
	}

	public String getProductNE() {
		return "productName";
	}

	public String getProductName() {
		return productName;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleIDNE() {
		return "roleID";
	}

	public String getRoleNE() {
		return "roleName";
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerIDNE() {
		return "serverID";
	}

	public String getServerNE() {
		return "serverName";
	}

	public String getServerName() {
		return serverName;
	}

	/**
	 * Splits on & and then on =; a pair without exactly two parts maps its first part to an empty
	 * value. Example: money=6&roleID= gives money to 6 and roleID to an empty value, because split
	 * drops the trailing empty part; a=b=c gives a to an empty value. Later duplicates overwrite
	 * earlier ones, and values holding & or = do not survive a round trip with toString.
	 */
	public Map<String, String> report(String text) {
		Map<String, String> map = new HashMap<>();
		String[] arr = text.split("&");
		for (int i = 0; i < arr.length; ++i) {
			String[] kv = arr[i].split("=");
			if (kv.length == 2) {
				map.put(kv[0], kv[1]);
			} else {
				map.put(kv[0], "");
			}
		}
		return map;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Fields appear in a fixed order; a field set to null prints as null.
	 */
	@Override
	public String toString() {
		return MessageFormat.format("cpOrderID={0}&money={1}&roleID={2}&roleName={3}&serverID={4}&serverName={5}&productName={6}&productDesc={7}&extension={8}",
				getCpOrderID(), getMoney(), getRoleID(), getRoleName(), getServerID(), getServerName(),
				getProductName(), getProductDesc(), getExtension());
	}
}
