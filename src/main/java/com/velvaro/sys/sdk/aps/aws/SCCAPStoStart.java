/*
 * Runs the same one-click login and token checks as NewSCCAPStoStart, but handles errors and the
 * close button by returning to an SCCMainDialogSCC instead of opening another activity. On
 * success, authLoginBySW calls the listener's onOK with the token, the operator text and, for
 * CTCC, an auth code. On error code 10003, an SDK tip dialog is shown over the given activity. On
 * other errors, the main dialog is dismissed and shown again.
 */
package com.velvaro.sys.sdk.aps.aws;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.ui.TipDialog;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.MainThread;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

public class SCCAPStoStart {

    //一键，授权登陆
    public static void authLoginBySW(String token, final CompletionCallback callback, SCCCompleInterface completeListener) {

        //进行授权登录后的有关操作
        String authCode = "";
        // As in NewSCCAPStoStart, an empty token, an unknown network, or an unknown operator or
        // missing SIM each return before completeListener is reached.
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
        if(operatorType == OperatorType.CTCC){
            authCode = GlobalAuthInfo.getAuthCode();
        }
        completeListener.onOK(token,OperatorType.getString(operatorType),authCode);


    }

    public static <T> void completionHandler(final T completeData, final JiYanException exception,
                                              final CompletionCallback callback) {
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {

            @Override
            public void handler() {
                callback.handler(completeData, exception);
            }
        });
    }

    //一键登录sw
    public static void startYiJianLoginBySW(SCCMainDialogSCC mainDialog,Activity activity,CompletionCallback callback, SCCCompleInterface sccCompleInterface) {

        // mainDialog and activity are captured by every callback, so both must stay valid until
        // the SDK reports a result or a button press.
        AuthHelper.startLoginActivity(activity, null, new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {
                Log.i("SCC", "你的token："+(TextUtils.isEmpty(token) ? "" : "***"));
                authLoginBySW(token, callback, sccCompleInterface);
            }

            @Override
            public void aExceptionOccurred(JiYanException e) {

                AuthHelper.closeLoginActivity();
                // For 10003 the main dialog is left as it is and only the tip is shown; for any
                // other code the dialog is dismissed and then shown again with show(true, true).
                if(e.getCode().equals("10003")) {
                    //关闭网络提示
                    TipDialog.showError(activity, "    "+e.getMsg()+"  ->关闭Wifi，需打开4G/5G蜂窝移动网络", null);

                }else {
                    SCCLogger.e("swlogin--->>" + e.getMsg() + e.getCode() + " ");
                    mainDialog.dismiss();
                    mainDialog.show(true, true);
                }

                SCCLogger.e("---" + e.getDetail());
            }

            @Override
            public void clickedCloseButton() {
                // Backing out of the SDK screen also dismisses mainDialog, so neither screen
                // remains open.
                SCCLogger.i("zzzz你点击了关闭/回退按钮");
                mainDialog.dismiss();
            }

            @Override
            public void clickedSwitchAccountButton() {
                SCCLogger.i("你点击切换账号按钮");
            }
        });
    }

}
