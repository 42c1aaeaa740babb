/*
 * Adapts a user-channel interface onto the ElvoViaCenterSDK singleton. Each overridden action
 * first runs the ElvoViaCHUserAdapter base version, then forwards the same call to
 * ElvoViaCenterSDK. The constructor initialises that SDK, so an instance must be built before the
 * forwarding calls are made.
 */
package com.elvovia.fuses.sdk;

import android.app.Activity;
import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaCHUserAdapter;
import com.elvovia.rh.sdk.u.Arrays;

public class ElvoViaCenterUser extends ElvoViaCHUserAdapter {

    /**
     * isSupportMethod matches names against this list; each entry corresponds to one override
     * below, so a new override needs its name added here to be reported as supported.
     */
    private String[] supportedMethods = { "login", "switchLogin", "submitExtraData", "exit", "logout" };
    /**
     * Every construction calls initSDK with ElvoViaVSDK's parameters; the Activity argument is
     * not read.
     */
    public ElvoViaCenterUser(Activity context) {
        ElvoViaCenterSDK.getInstance().initSDK(ElvoViaVSDK.getInstance().getCHSYSParams());
    }

    @Override
    public void exit() {
        super.exit();
        ElvoViaCenterSDK.getInstance().exitSDK();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        super.login();
        ElvoViaCenterSDK.getInstance().login();
    }

    @Override
    public void logout() {
        super.logout();
        Log.d("scc", "1111");
        ElvoViaCenterSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(ElvoViaUserExtraBean data) {
        super.submitExtraData(data);
        ElvoViaCenterSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        ElvoViaCenterSDK.getInstance().switchLogin();
    }
}
