// Stand-in for the carrier one-click login SDK's utils.NetworkInfo: the active network kind and
// the SIM's carrier, read from the device's ConnectivityManager and TelephonyManager.
package com.ixrenix.jiyansdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkInfo {

    public static ActiveNetworkType getActiveNetworkType() {
        Context context = ApplicationContext.context;
        if (context == null) {
            return ActiveNetworkType.UNKNOW;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return ActiveNetworkType.UNKNOW;
            }
            android.net.NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return ActiveNetworkType.UNKNOW;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return ActiveNetworkType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    return ActiveNetworkType.MOBILE;
                default:
                    return ActiveNetworkType.UNKNOW;
            }
        } catch (Exception e) {
            return ActiveNetworkType.UNKNOW;
        }
    }

    public static OperatorType getOperatorType() {
        return getOperatorType(ApplicationContext.context);
    }

    public static OperatorType getOperatorType(Context context) {
        if (context == null) {
            return OperatorType.UNKNOW;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return OperatorType.NOSIM;
            }
            int state = tm.getSimState();
            if (state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN) {
                return OperatorType.NOSIM;
            }
            if (state != TelephonyManager.SIM_STATE_READY) {
                return OperatorType.UNKNOW;
            }
            return fromMccMnc(tm.getSimOperator());
        } catch (Exception e) {
            return OperatorType.UNKNOW;
        }
    }

    /**
     * Maps the SIM's MCC+MNC (460xx in mainland China) to the three carriers.
     */
    private static OperatorType fromMccMnc(String mccMnc) {
        if (TextUtils.isEmpty(mccMnc)) {
            return OperatorType.UNKNOW;
        }
        switch (mccMnc) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
            case "46013":
                return OperatorType.CMCC;
            case "46001":
            case "46006":
            case "46009":
            case "46010":
                return OperatorType.CUCC;
            case "46003":
            case "46005":
            case "46011":
            case "46012":
                return OperatorType.CTCC;
            default:
                return OperatorType.UNKNOW;
        }
    }
}
