/*
 * Starts the one-click login SDK when the app is created and records whether that start succeeded
 * in a public static flag. The flag is set only from the SDK's completion callback. On failure,
 * the error code and message go to standard output and the detail goes to the error log.
 */
package com.velvaro.sys.sdk.aps;

import android.app.Application;
import android.util.Log;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

public class SCCAPS {
    /**
     * Stays false from class load until the init callback reports success, and is set back to
     * false on any later failure, so code that reads it before the callback has run sees false.
     */
    public static boolean ISINIT_SWQUICK_SUCFLAG = false;

    public static void initAutomatically(Application application) {
        System.out.println("application oncreate on SWInit()");
        AuthHelper.initJiYanSDK(application, new CompletionCallback() {
            @Override
            public <T> void handler(T completeData, JiYanException exception) {
                if (exception != null) {
                    ISINIT_SWQUICK_SUCFLAG = false;
                    System.out.println("VENDOR SW error code:" + exception.getCode());
                    System.out.println("VENDOR SW error msg:" + exception.getMsg());
                    Log.e("SCC", "VENDOR SW APS:" + exception.getDetail());
                } else {
                    ISINIT_SWQUICK_SUCFLAG = true;
                    Log.e("SCC", "VENDOR SW APS INIT:is ok:");
                }
            }
        });
    }


}
