/*
 * Opens the SDK's one-click login screen and passes a successful token to an SCCCompleInterface,
 * together with the operator name and, for CTCC only, an auth code. A token reaches the listener
 * only after authLoginBySW finds a non-empty token, a known network type and a known operator with
 * a SIM. If the SDK reports an error, its screen is closed and SCCNewLoginActivity is opened in
 * its place. The close button does nothing here. completionHandler is a separate helper that wraps
 * a CompletionCallback in a MainThread.postIfNeed task.
 */
package com.velvaro.sys.sdk.aps.aws;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.MainThread;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

public class NewSCCAPStoStart {

    //一键，授权登陆
    public static void authLoginBySW(String token, final CompletionCallback callback, SCCCompleInterface completeListener) {

        //进行授权登录后的有关操作
        String authCode = "";
        // A null or empty token, an unknown network, or an unknown or missing SIM all return
        // silently, so completeListener is never called and the caller gets no signal.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ActiveNetworkType networkType = NetworkInfo.getActiveNetworkType();
        if (networkType == ActiveNetworkType.UNKNOW) {
            return;
        }
        OperatorType operatorType = NetworkInfo.getOperatorType();
        if (operatorType == OperatorType.UNKNOW || operatorType == OperatorType.NOSIM) {
            return;
        }
        // Only CTCC reads the code from GlobalAuthInfo; every other accepted operator sends the
        // empty string set above.
        if(operatorType == OperatorType.CTCC){
            authCode = GlobalAuthInfo.getAuthCode();
        }
        // The operator goes out as OperatorType.getString text, which is the same form ConfigUI
        // compares against "telecom", "unicom" and "mobile".
        completeListener.onOK(token,OperatorType.getString(operatorType),authCode);


    }

    public static <T> void completionHandler(final T completeData, final JiYanException exception,
                                              final CompletionCallback callback) {
        // The callback is not invoked here directly; it runs inside the task handed to
        // MainThread.postIfNeed, which receives completeData and exception unchanged.
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {

            @Override
            public void handler() {
                callback.handler(completeData, exception);
            }
        });
    }

    //一键登录sw
    public static void startYiJianLoginBySW(Activity activity,CompletionCallback callback, SCCCompleInterface sccCompleInterface) {

        // The anonymous callback captures callback and sccCompleInterface, so they must still be
        // usable whenever the SDK reports back.
        AuthHelper.startLoginActivity(activity, null, new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {
                // Only "***" or an empty string is logged, so the token value itself never reaches
                // the log.
                Log.i("SCC", "你的token："+(TextUtils.isEmpty(token) ? "" : "***"));
                authLoginBySW(token, callback, sccCompleInterface);
            }

            @Override
            public void aExceptionOccurred(JiYanException e) {
                // The SDK screen is closed first, so the fallback activity does not open behind
                // it.
                AuthHelper.closeLoginActivity();
                // Both branches start SCCNewLoginActivity with the same four extras; only the
                // non-10003 branch also logs the message and code.
                if(e.getCode().equals("10003")) {
                    Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                    intent.putExtra("bb", true);
                    intent.putExtra("value", 5);
                    intent.putExtra("isError", true);
                    intent.putExtra("toV", 0);
                    ElvoViaCenterSDK.getContext().startActivity(intent);
                }else {
                    SCCLogger.e("swlogin--->>" + e.getMsg() + e.getCode() + " ");
                    Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                    intent.putExtra("bb", true);
                    intent.putExtra("value", 5);
                    intent.putExtra("isError", true);
                    intent.putExtra("toV", 0);
                    ElvoViaCenterSDK.getContext().startActivity(intent);
                }

                SCCLogger.e("---" + e.getDetail());
            }

            @Override
            public void clickedCloseButton() {
            }

            @Override
            public void clickedSwitchAccountButton() {
                SCCLogger.i("你点击切换账号按钮");
            }
        });
    }

}
