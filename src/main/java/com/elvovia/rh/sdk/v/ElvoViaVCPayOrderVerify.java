/*
 * Builds the pay order request. It takes the app id, channel, user id and login token from
 * ElvoViaVSDK, and the product, price, role and server fields from the pay bean. It signs them,
 * posts them synchronously with SCTrustHttp, and turns a state-1 reply into an ElvoViaSOrderBean.
 * An empty reply, any other state or any exception yields null. Because the post blocks, callers
 * must run it off the main thread.
 */
package com.elvovia.rh.sdk.v;

import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaSOrderBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.EncryptUtils;
import com.elvovia.rh.sdk.u.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the order server for an order of the pay that the game starts.
 */
public class ElvoViaVCPayOrderVerify {

	public static ElvoViaSOrderBean getOrder(ElvoViaPayParamsBean data) {
		// Default endpoint; path serves only to label the log lines.
		return getOrder(data, "https://sdk.paysdk.example/pay/getOrderNo.html", "pay/getOrderNo.html");
	}

	/**
	 * Null when the server refuses or can't be reached.
	 */
	public static ElvoViaSOrderBean getOrder(ElvoViaPayParamsBean data, String url, String path) {
		try {
			Map<String, String> params = new HashMap<>();
			params.put("appID", ElvoViaVSDK.getInstance().getAppID());
			params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
			params.put("userID", "" + ElvoViaVSDK.getInstance().getuid());
			// With no login bean the token is sent as an empty string.
			params.put("token", ElvoViaVSDK.getInstance().getLoginBean() == null ? "" : ElvoViaVSDK.getInstance().getLoginBean().getToken());
			// Each value is built as "" plus the field, so a null field is sent as the text
			// "null".
			params.put("productId", "" + data.getProductId());
			params.put("productName", "" + data.getProductName());
			params.put("productDesc", "" + data.getProductDesc());
			params.put("price", "" + data.getPrice());
			params.put("buyNum", "" + data.getBuyNum());
			params.put("roleID", "" + data.getRoleId());
			params.put("roleName", "" + data.getRoleName());
			params.put("serverId", "" + data.getServerId());
			params.put("serverName", "" + data.getServerName());
			params.put("extension", "" + data.getExtension());
			// Only appID, userID, price and the app key are signed. For example, appID "10",
			// userID "7" and price 600 hash the text "107600" followed by the app key, and the
			// digest is lowercased.
			params.put("sign", EncryptUtils.md5(params.get("appID") + params.get("userID") + params.get("price") + ElvoViaVSDK.getInstance().getAppKey()).toLowerCase());
			String result = SCTrustHttp.httpPost(url, params);
			LogUtils.getInstance().setTestString(3, path + " -> " + result);
			// An empty reply and a refused reply both return null, so a caller can't tell them
			// apart.
			if (TextUtils.isEmpty(result)) {
				return null;
			}
			JSONObject json = new JSONObject(result);
			if (json.optInt("state") != 1) {
				return null;
			}
			JSONObject d = json.getJSONObject("data");
			ElvoViaSOrderBean order = new ElvoViaSOrderBean(d.optString("order"), d.optString("extension"), d.optString("productId"));
			order.setFlag(d.optString("flag"));
			order.setCheckY(d.optString("checkY"));
			// others defaults to null when absent, while the other string fields default to "" and
			// IDStatus defaults to 0.
			order.setOthers(d.optString("others", null));
			order.setIDStatus(d.optInt("IDStatus"));
			order.setBindUrl(d.optString("bindUrl"));
			order.setUn18Msg(d.optString("un18Msg"));
			return order;
		} catch (Exception e) {
			LogUtils.getInstance().e("getOrder " + path + ": " + e.getMessage());
			return null;
		}
	}
}
