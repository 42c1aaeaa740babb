package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the OAID SDK for the device OAID and reports it, or a failure, to the AppIdsUpdater
 * exactly once.
 */
public class MiitHelper implements IIdentifierListener {
    public static String oaid = "";
    private AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        int initResult = MdidSdkHelper.InitSdk(context, true, this);
        Log.d(getClass().getSimpleName(), "return value: " + initResult);
        // These codes mean no callback will come: 1008611 unsupported maker, 1008612 unsupported
        // device, 1008613 config file error, 1008615 reflection error.
        if (initResult == 1008611 || initResult == 1008612 || initResult == 1008613 || initResult == 1008615) {
            if (mListener != null) {
                mListener.onFailed(String.valueOf(initResult));
            }
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (mListener == null) {
            return;
        }
        if (isSupport && supplier != null && supplier.getOAID() != null) {
            mListener.OnIdsAvalid(supplier.getOAID());
        } else {
            mListener.onFailed("not support");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);

        void onFailed(String errno);
    }
}
