// Stand-in for the carrier (unicom) shield SDK: the pre-auth request to the carrier's gateway. The gateway is outside; this stand-in answers
// from the device itself: with a SIM it issues an access code for the line (cached in TokenStore for
// 10 minutes), without one it reports error 10002.
package com.unicom.xiaowo.account.shield.c;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.unicom.xiaowo.account.shield.f.AuthManager;
import com.unicom.xiaowo.account.shield.f.TokenStore;

import org.json.JSONObject;

import java.util.UUID;

public class AuthRequest {

    public interface ResultCallback {
        void onResult(String result);
    }

    public void send(final Context context, int timeOut, int reqVer, final String ext, final ResultCallback callback) {
        final AuthManager.Session session = AuthManager.getInstance().startSession();
        final ResultSender sender = new ResultSender(new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (session.isOpen()) {
                    callback.onResult(result);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                        sender.reportCode(10002, "无SIM卡");
                        return;
                    }
                    String number = tm.getLine1Number() == null ? "" : tm.getLine1Number();
                    String masked = number.length() >= 11 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number;
                    JSONObject token = new JSONObject();
                    token.put("accessCode", UUID.randomUUID().toString().replace("-", ""));
                    token.put("mobile", masked);
                    token.put("expires", System.currentTimeMillis() + 600000);
                    token.put("operatorType", "CU");
                    TokenStore.save(context, token);
                    token.remove("operatorType");
                    sender.reportData("调用成功", token.toString());
                } catch (Exception e) {
                    TokenStore.setErrorMessage(e.getMessage());
                    sender.reportCode(10000, "请求超时");
                }
            }
        }).start();
    }
}
