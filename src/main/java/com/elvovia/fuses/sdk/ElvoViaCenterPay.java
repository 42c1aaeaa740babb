package com.elvovia.fuses.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;

/**
 * A pay adapter that hands every payment to the ElvoViaCenterSDK instance.
 */
public class ElvoViaCenterPay implements IElvoViaElvoViaCHPay {
    public ElvoViaCenterPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports every method name as supported.
        return true;
    }

    @Override
    public void pay(ElvoViaPayParamsBean params) {
        ElvoViaCenterSDK.getInstance().pay(params);
    }
}
