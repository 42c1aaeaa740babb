// Stand-in for the carrier one-click login SDK's AuthHelper: SDK start-up, opening and closing the
// one-click login page (ui.LoginActivity), and the token the page hands out. There is no carrier
// gateway here: the page checks the SIM and the network on the device itself and gives a fresh
// random token, which the app's login server takes.
package com.ixrenix.jiyansdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.MainThread;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.security.SecureRandom;

public class AuthHelper {
    private static final String TAG = "JiYanSDK";

    private static boolean debugMode = false;
    private static LoginActivityCallback loginActivityCallback;
    private static LoginActivity loginActivity;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initJiYanSDK(Context context, final CompletionCallback callback) {
        final JiYanException error;
        if (context == null) {
            error = new JiYanException("10001", "初始化失败", "context is null");
        } else {
            Context app = context.getApplicationContext();
            ApplicationContext.context = app != null ? app : context;
            error = null;
            log("init ok, operator " + NetworkInfo.getOperatorType(ApplicationContext.context)
                    + ", network " + NetworkInfo.getActiveNetworkType());
        }
        if (callback == null) {
            return;
        }
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {
            @Override
            public void handler() {
                callback.handler(null, error);
            }
        });
    }

    /**
     * Opens the one-click login page styled from ui.CustomUIConfig. openCallback (may be null) is
     * told whether the page opened; the page's results and errors go to callback.
     */
    public static void startLoginActivity(final Activity activity, final CompletionCallback openCallback,
                                          final LoginActivityCallback callback) {
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {
            @Override
            public void handler() {
                JiYanException error;
                if (activity == null) {
                    error = new JiYanException("10001", "参数错误", "activity is null");
                } else {
                    if (ApplicationContext.context == null) {
                        ApplicationContext.context = activity.getApplicationContext();
                    }
                    error = checkEnvironment(activity);
                }
                if (error != null) {
                    log("start login page failed: " + error.getCode() + " " + error.getMsg());
                    if (callback != null) {
                        callback.aExceptionOccurred(error);
                    }
                    if (openCallback != null) {
                        openCallback.handler(null, error);
                    }
                    return;
                }
                if (loginActivity != null) {
                    loginActivity.finish();
                }
                loginActivityCallback = callback;
                activity.startActivity(new Intent(activity, LoginActivity.class));
                if (openCallback != null) {
                    openCallback.handler(null, null);
                }
            }
        });
    }

    public static void closeLoginActivity() {
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {
            @Override
            public void handler() {
                if (loginActivity != null) {
                    loginActivity.finish();
                }
            }
        });
    }

    public static LoginActivity getLoginActivity() {
        return loginActivity;
    }

    // ---- used by ui.LoginActivity ----

    public static LoginActivityCallback getLoginActivityCallback() {
        return loginActivityCallback;
    }

    public static void onLoginActivityCreated(LoginActivity activity) {
        loginActivity = activity;
    }

    public static void onLoginActivityDestroyed(LoginActivity activity) {
        if (loginActivity == activity) {
            loginActivity = null;
        }
    }

    /**
     * One-click login needs a SIM of a known carrier and a cellular data path (the active network,
     * or mobile data left on under Wi-Fi). Returns null when both are there.
     */
    public static JiYanException checkEnvironment(Context context) {
        OperatorType operator = NetworkInfo.getOperatorType(context);
        if (operator == OperatorType.NOSIM) {
            return new JiYanException("10002", "未检测到SIM卡", "sim state absent");
        }
        if (operator == OperatorType.UNKNOW) {
            return new JiYanException("10002", "无法识别运营商", "unknown sim operator");
        }
        ActiveNetworkType network = NetworkInfo.getActiveNetworkType();
        if (network == ActiveNetworkType.UNKNOW) {
            return new JiYanException("10003", "网络不可用", "no active network");
        }
        if (network == ActiveNetworkType.WIFI && !isMobileDataEnabled(context)) {
            return new JiYanException("10003", "移动数据未开启", "wifi active, mobile data off");
        }
        return null;
    }

    /**
     * A fresh random token for the one-click login; for China Telecom also a fresh auth code
     * (GlobalAuthInfo).
     */
    public static String newToken(OperatorType operator) {
        String token = randomHex(24);
        GlobalAuthInfo.setAuthCode(operator == OperatorType.CTCC ? randomHex(16) : "");
        log("token issued for " + operator);
        return token;
    }

    private static boolean isMobileDataEnabled(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (Exception e) {
            // Without the right to ask, the SDK cannot tell, so it lets the attempt go on.
            return true;
        }
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
