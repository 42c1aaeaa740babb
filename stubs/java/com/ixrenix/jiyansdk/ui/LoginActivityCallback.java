// Stand-in for the carrier one-click login SDK's ui.LoginActivityCallback: what the one-click
// login page reports to the app.
package com.ixrenix.jiyansdk.ui;

import com.ixrenix.jiyansdk.utils.JiYanException;

public interface LoginActivityCallback {
    void oneClickLoginCompletion(String token);

    void aExceptionOccurred(JiYanException e);

    void clickedCloseButton();

    void clickedSwitchAccountButton();
}
