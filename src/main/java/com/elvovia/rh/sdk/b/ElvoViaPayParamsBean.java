/*
 * Carries the parameters of one purchase (product, price, role, server, order and notify data) and
 * can be serialized. Most String setters pass the value to returnNull, which logs when it is null
 * but still stores it. So a null never blocks a setter. getOrderID is the only getter that
 * replaces null, returning an empty string instead.
 */
package com.elvovia.rh.sdk.b;

import android.util.Log;

import com.elvovia.rh.sdk.u.LogUtils;

import java.io.Serializable;

public class ElvoViaPayParamsBean implements Serializable{
	/**
	 * A fixed ID keeps the serialized form stable. Changing it makes instances serialized with the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 12L;
  private String productId;
  private String productName;
  private String productDesc;
  private int price;
  private int ratio;
  private int buyNum;
  private int coinNum;
  private String serverId;
  private String serverName;
  private String roleId;
  private String roleName;
  private int roleLevel;
  private String payNotifyUrl;
  private String vip;
  private String orderID;
  private String extension;
  private String remark;
  private String zzPayType;
  private String zzUID;
  private String zzPet;
  private String type;

  /**
   * Only logs and never throws or rejects, so the calling setter goes on to assign the null. Any
   * Throwable from Log.e is caught and its message goes to LogUtils instead of escaping the
   * setter.
   */
  private void returnNull(String value, String message) {
    if(value == null) {
      try {
        // Value is always null when this runs, so the text reads "Error:set null --> " followed by
        // the message.
        Log.e("elvovia","Error:set " + value + " --> " + message);
      } catch (Throwable e) {
    	  LogUtils.getInstance().e(e.getMessage());
      }
    }
  }
  public int getBuyNum() {
    return this.buyNum;
  }
  public int getCoinNum() {
    return this.coinNum;
  }
  public String getExtension() {
    return this.extension;
  }
  public String getOrderID() {
    // A never-set or null order ID comes back as "", so callers can concatenate or compare without
    // a null check.
    return this.orderID == null?"":this.orderID;
  }
  public String getPayNotifyUrl() {
    return this.payNotifyUrl;
  }
  public int getPrice() {
    return this.price;
  }
  public String getProductDesc() {
    return this.productDesc;
  }
  public String getProductId() {
    return this.productId;
  }
  public String getProductName() {
    return this.productName;
  }
  public int getRatio() {
    return this.ratio;
  }
  public String getRemark() {
    return this.remark;
  }
  public String getRoleId() {
    return this.roleId;
  }
  public int getRoleLevel() {
    return this.roleLevel;
  }
  public String getRoleName() {
    return this.roleName;
  }
  public String getServerId() {
    return this.serverId;
  }
  public String getServerName() {
    return this.serverName;
  }
  public String getType() {
    return this.type;
  }
  public String getVip() {
    return this.vip;
  }
  public String getZzPayType() {
    return this.zzPayType;
  }
  public String getZzPet() {
    return this.zzPet;
  }
  public String getZzUID() {
    return this.zzUID;
  }
  /**
   * The int setters take any value, including zero or negatives. No range check is made here.
   */
  public void setBuyNum(int buyNum) {
    this.buyNum = buyNum;
  }
  public void setCoinNum(int coinNum) {
    this.coinNum = coinNum;
  }
  /**
   * The setters that call returnNull are extension, orderID, payNotifyUrl, productDesc, productId,
   * productName, remark, roleId, roleName, serverId, serverName, type and vip.
   */
  public void setExtension(String extension) {
    this.returnNull(extension, "extension is null");
    this.extension = extension;
  }
  public void setOrderID(String orderID) {
    this.returnNull(orderID, "orderID is null");
    this.orderID = orderID;
  }
  public void setPayNotifyUrl(String payNotifyUrl) {
    this.returnNull(payNotifyUrl, "payNotifyUrl is null");
    this.payNotifyUrl = payNotifyUrl;
  }
  public void setPrice(int price) {
    this.price = price;
  }
  public void setProductDesc(String productDesc) {
    this.returnNull(productDesc, "productDesc is null");
    this.productDesc = productDesc;
  }
  public void setProductId(String productId) {
    this.returnNull(productId, "productId is null");
    this.productId = productId;
  }
  public void setProductName(String productName) {
    this.returnNull(productName, "productName is null");
    this.productName = productName;
  }
  public void setRatio(int ratio) {
    this.ratio = ratio;
  }
  public void setRemark(String remark) {
    this.returnNull(remark, "remark is null");
    this.remark = remark;
  }
  public void setRoleId(String roleId) {
    this.returnNull(roleId, "roleId is null");
    this.roleId = roleId;
  }
  public void setRoleLevel(int roleLevel) {
    this.roleLevel = roleLevel;
  }
  public void setRoleName(String roleName) {
    this.returnNull(roleName, "roleName is null");
    this.roleName = roleName;
  }
  public void setServerId(String serverId) {
    this.returnNull(serverId, "serverId is null");
    this.serverId = serverId;
  }
  public void setServerName(String serverName) {
    this.returnNull(serverName, "serverName is null");
    this.serverName = serverName;
  }
  public void setType(String type) {
    this.returnNull(type, "type is null");
    this.type = type;
  }
  public void setVip(String vip) {
    this.returnNull(vip, "vip is null");
    this.vip = vip;
  }
  /**
   * The zz setters skip returnNull, so a null here is stored without any log line.
   */
  public void setZzPayType(String zzPayType) {
    this.zzPayType = zzPayType;
  }
  public void setZzPet(String zzPet) {
    this.zzPet = zzPet;
  }
  public void setZzUID(String zzUID) {
    this.zzUID = zzUID;
  }
  
  @Override
  public String toString() {
    // Prints the raw fields, so an unset orderID shows as 'null' here even though getOrderID
    // returns "". Strings are wrapped in single quotes and numbers are not.
    return "ElvoViaPayParamsBean{productId='" + this.productId + '\'' + ", productName='" + this.productName + '\'' + ", productDesc='" + this.productDesc + '\'' + ", price=" + this.price + ", ratio=" + this.ratio + ", buyNum=" + this.buyNum + ", coinNum=" + this.coinNum + ", serverId='" + this.serverId + '\'' + ", serverName='" + this.serverName + '\'' + ", roleId='" + this.roleId + '\'' + ", roleName='" + this.roleName + '\'' + ", roleLevel=" + this.roleLevel + ", payNotifyUrl='" + this.payNotifyUrl + '\'' + ", vip='" + this.vip + '\'' + ", orderID='" + this.orderID + '\'' + ", extension='" + this.extension + '\'' + ", remark='" + this.remark + '\'' + ", zzPayType='" + this.zzPayType + '\'' + ", zzUID='" + this.zzUID + '\'' + ", zzPet='" + this.zzPet + '\'' + ", type='" + this.type + '\'' + '}';
  }
}
