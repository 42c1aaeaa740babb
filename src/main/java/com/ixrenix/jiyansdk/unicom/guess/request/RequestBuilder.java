/*
 * Builds the JSON request body from the app's package name and signature, the client id and
 * secret, a timestamp and a Base64 device fingerprint. A fresh AES key is generated and saved
 * through ClientConfig, then replaced by its DeviceUtil.encryptKey form. That form is signed
 * together with the other fields and sent in the JSON. Any exception leaves the result as an empty
 * string.
 */
package com.ixrenix.jiyansdk.unicom.guess.request;

import android.content.Context;

import com.ixrenix.jiyansdk.unicom.guess.crypto.AesCipher;
import com.ixrenix.jiyansdk.unicom.guess.crypto.Base64Encoder;
import com.ixrenix.jiyansdk.unicom.guess.util.ClientConfig;
import com.ixrenix.jiyansdk.unicom.guess.util.DeviceUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RequestBuilder {

    public static String buildRequestJson(Context context, int isMobileAuth) {
        String jsonStr = "";
        try {
            String pkgName = context.getPackageName();
            String pkgSign = DeviceUtil.getPackageSign(context, pkgName);
            if (pkgName == null) {
                pkgName = "";
            }
            if (pkgSign == null) {
                pkgSign = "";
            }
            String clientId = ClientConfig.getClientId();
            String business = "";
            // A value of 2 leaves business empty, so business_type is left out of the JSON and
            // adds nothing to the signed text.
            if (isMobileAuth != 2) {
                business = "1";
            }

            String timeStamp = System.currentTimeMillis() + "";
            String fp = Base64Encoder.encode(DeviceUtil.getFingerprint(context).getBytes());

            String key = AesCipher.randomKey();
            // The plain key is stored, while the request carries only the encrypted form.
            ClientConfig.saveKey(key);

            key = URLDecoder.decode(DeviceUtil.encryptKey(key), "utf-8");
            // Pieces follow the alphabetical order of the JSON field names, from business_type to
            // version, and end with the client secret. The package signature goes in as it stands,
            // while the JSON field gets it URL-encoded.
            String signText = business + clientId + "30100jsonp" + fp + key + pkgName + pkgSign
                    + timeStamp + "3.3.0AR00B0618" + ClientConfig.getClientSecret();
            String sign = DeviceUtil.sign(signText);
            JSONObject requestJson = new JSONObject();
            requestJson.put("client_id", clientId);
            requestJson.put("client_type", "30100");
            requestJson.put("format", "jsonp");
            requestJson.put("version", "3.3.0AR00B0618");
            if (isMobileAuth != 2) {
                requestJson.put("business_type", business);
            }
            requestJson.put("packname", pkgName);
            requestJson.put("packsign", URLEncoder.encode(pkgSign, "utf-8"));
            requestJson.put("timeStamp", timeStamp);
            requestJson.put("key", key);
            requestJson.put("fp", fp);
            requestJson.put("sign", sign);
            jsonStr = requestJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }
}
