/*
 * Empty implementation of the overall callback interface: login, account switch, logout, payment,
 * key, quit and generic result events all do nothing, so a subclass overrides only the callbacks
 * it handles. onSwitchoverAccount has two overloads, with and without a user info string, and each
 * must be overridden separately.
 */
package com.elvovia.rh.sdk.f;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;

public class SCOverCallbackAdapter implements IElvoViaOverallCallInter {
    @Override
    public void onTruthResult(ElvoViaLoginBean sdkLoginBean) {

    }

    @Override
    public void onSwitchoverAccount() {

    }

    @Override
    public void onSwitchoverAccount(String userInfo) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onPayResult(ElvoViaChPayBean sdkPayBean) {

    }

    @Override
    public void onCallResult(int type, String callbackInfo)
    {

    }

    @Override
    public void onKeyDowns(int keycode, KeyEvent event) {

    }

    @Override
    public void onAffirmQuit() {

    }

    @Override
    public void onCancelQuit() {

    }

    @Override
    public void onLoginCallResult(String callbackInfo) {

    }
}
