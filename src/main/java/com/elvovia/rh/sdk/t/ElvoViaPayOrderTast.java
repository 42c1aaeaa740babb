/*
 * Process-wide singleton that asks for the state of pending payments on a new background thread
 * when the SDK holds any. getIPayStateCallback returns at once; it only checks that the list is
 * non-empty, and ElvoViaVCPayVerify.getPayState does the query.
 */
package com.elvovia.rh.sdk.t;

import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCPayVerify;

import java.util.List;

public class ElvoViaPayOrderTast {

    public static ElvoViaPayOrderTast instance = new ElvoViaPayOrderTast();

    private ElvoViaPayOrderTast() {
    }

    public static ElvoViaPayOrderTast getInstance() {
        return instance;
    }

    public void getIPayStateCallback() {
        try {
            final List<IElvoViaPayStateByGone> goPayList = ElvoViaVSDK.getInstance().getGoPayList();
            // A null or empty list means there is nothing to report, so no thread is started.
            if (goPayList != null && goPayList.size() != 0) {
                //有待通知的支付，发送请求。
                Log.e("test", "HTTPS CFST PAY IS OK.");
                // A plain thread keeps the network request off the caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ElvoViaVCPayVerify.getPayState();
                    }
                }).start();
            } else {
                Log.e("test", "HTTPS CFST PAY IS NULL.");
            }
        } catch (Exception e) {
            LogUtils.getInstance().e(e.getMessage());
        }
    }
}
