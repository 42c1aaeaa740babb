/*
 * Fetches the OAID and caches it in the static mOAID, which stays "" until a callback reports
 * support. Catching NoClassDefFoundError and NoSuchMethodError lets the call log a line and return
 * when the identifier library's classes or methods are absent at runtime.
 */
package com.velvaro.sys.sdk.utils.bboaid;

import android.app.Activity;

import com.velvaro.sys.sdk.utils.SCCLogger;

public class SCPhone2InfoUtils {
    public static String mOAID = "";

    public static void getOAID(Activity activity){
        try {
            SCOaid25DBHelper oaidHelper = new SCOaid25DBHelper(new SCOaid25DBHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid( String ids)
                {
                    SCCLogger.i("1========>"+ids);
                }

                @Override
                public void OnIdsAvalid(boolean isSupported, String oaid, String vaid, String aaid)
                {
                    // Unsupported devices leave mOAID unchanged, so it keeps its earlier value or
                    // "".
                    if(isSupported)
                    {
                        SCPhone2InfoUtils.mOAID = oaid;
                        SCCLogger.i("2========>"+oaid);
                        SCCLogger.i("2========>"+vaid);
                        SCCLogger.i("2========>"+aaid);
                    }
                }
            });
            oaidHelper.getDeviceIds(activity);
            // Prints whatever mOAID holds at this moment. If the callback arrives later, this
            // shows the earlier value.
            SCCLogger.i("getOAID-------------->"+mOAID);
        } catch (NoClassDefFoundError e) {
            SCCLogger.e("此版本不支持OAID");
        } catch (NoSuchMethodError e) {
            SCCLogger.e("此版本没有OAID");
        }
    }
}
