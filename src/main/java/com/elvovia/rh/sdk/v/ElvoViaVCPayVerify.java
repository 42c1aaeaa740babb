/*
 * Reads the pay bean saved under "jerKo97" and asks the server for that order's state. It then
 * calls each pay-state listener with success, failure or the exception. The listener list is
 * copied first, so the success, failure and error paths all notify the same set.
 */
package com.elvovia.rh.sdk.v;

import android.util.Base64;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the order server for the state of the last pay (saved as "jerKo97" when the order was made)
 * and tells each waiting listener. Blocking: runs off the main thread.
 */
public class ElvoViaVCPayVerify {

	public static void getPayState() {
		// Copied before the blocking post, so changes to the SDK's list during the request don't
		// affect this loop.
		List<IElvoViaPayStateByGone> listeners = new ArrayList<>(ElvoViaVSDK.getInstance().getGoPayList());
		try {
			String saved = SCSharedPreferencess.getSharedPreferences(ElvoViaVSDK.getInstance().getActivity(), "jerKo97", "");
			// When nothing was saved, the empty default has no stream header, so construction
			// throws and every listener gets getPayResultByErrCatch.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
			ElvoViaPayParamsBean params = (ElvoViaPayParamsBean) in.readObject();
			Map<String, String> map = new HashMap<>();
			map.put("orderID", params.getOrderID());
			JSONObject json = new JSONObject(SCTrustHttp.httpPost("https://sdk.paysdk.example/pay/getPayState.html", map));
			// Success needs both state 1 and a data status of "paid"; anything else reaches
			// listeners as failure with the reply's msg.
			boolean paid = json.optInt("state") == 1 && "paid".equals(json.getJSONObject("data").optString("status"));
			for (IElvoViaPayStateByGone listener : listeners) {
				if (paid) {
					listener.getPayResultBySuc(params);
				} else {
					listener.getPayResultByFailed(json.optString("msg"));
				}
			}
		} catch (Exception e) {
			for (IElvoViaPayStateByGone listener : listeners) {
				listener.getPayResultByErrCatch(e);
			}
		}
	}
}
