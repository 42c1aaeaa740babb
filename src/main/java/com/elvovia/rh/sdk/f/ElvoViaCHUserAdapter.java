/*
 * Default channel-user implementation in which every method does nothing. showAccountCenter and
 * isSupportMethod return false, so unless a subclass overrides them, callers see no account center
 * and no supported method. A channel subclass overrides only the operations it provides.
 */
package com.elvovia.rh.sdk.f;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;

public class ElvoViaCHUserAdapter implements IElvoViaElvoViaCHUser {
    @Override
    public void switchLogin() {

    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String loginCustom) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exitGameOnExit() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void exit() {

    }

    @Override
    public boolean isSupportMethod(String method) {
        // Returns false for every method name, including null.
        return false;
    }

    @Override
    public void onFullScreenVideo(int type,ADNativeCall call) {

    }

    @Override
    public void onRewardVideo(int type,ADNativeCall call) {

    }

}
