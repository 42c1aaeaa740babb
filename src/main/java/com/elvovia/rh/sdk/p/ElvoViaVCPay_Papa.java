/*
 * Hands out one shared ElvoViaVCPay_Papa and, through its string-and-type pay method, opens
 * ElvoViaVWebViewActivity from the SDK's current activity. getInstance checks a per-thread marker,
 * so each thread takes the class lock only on its first call.
 */
package com.elvovia.rh.sdk.p;

import android.content.Intent;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.vw.ElvoViaVWebViewActivity;

public class ElvoViaVCPay_Papa {
    /**
     * Per-thread marker meaning this thread has already been through createInstance; any non-null
     * value works, and the ThreadLocal stores itself.
     */
    private static final ThreadLocal perThreadInstance = new ThreadLocal();
    private static ElvoViaVCPay_Papa instance;

    private ElvoViaVCPay_Papa() {
    }

    /**
     * Creates the shared instance at most once under the class lock, then marks the calling thread
     * so its later getInstance calls skip the lock.
     */
    private static final void createInstance() {
        synchronized (ElvoViaVCPay_Papa.class) {
            if (instance == null) {
                instance = new ElvoViaVCPay_Papa();
            }
        }
        perThreadInstance.set(perThreadInstance);
    }

    public static ElvoViaVCPay_Papa getInstance() {
        if (perThreadInstance.get() == null) {
            createInstance();
        }
        return instance;

    }


    public void payByMSDKForOthers() {
    }

    public void payByMSDKForMyself( ElvoViaPayParamsBean data, String path) {
    }

    /**
     * Opens the web view in a new task, passing data as "urlMSDK" and type as "type"; needs
     * ElvoViaVSDK's activity to be set.
     */
    public void payByMSDKForMyself(String data, int type) {
        Intent intent = new Intent(ElvoViaVSDK.getInstance().getActivity(), ElvoViaVWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("urlMSDK", data);
        intent.putExtra("type", type);

        ElvoViaVSDK.getInstance().getActivity().startActivity(intent);

    }

}
