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
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        int nres = MdidSdkHelper.InitSdk(cxt, true, this);
        Log.d(getClass().getSimpleName(), "return value: " + nres);
        // These codes mean no callback will come: 1008611 unsupported maker, 1008612 unsupported
        // device, 1008613 config file error, 1008615 reflection error.
        if (nres == 1008611 || nres == 1008612 || nres == 1008613 || nres == 1008615) {
            if (_listener != null) {
                _listener.onFailed(String.valueOf(nres));
            }
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_listener == null) {
            return;
        }
        if (isSupport && _supplier != null && _supplier.getOAID() != null) {
            _listener.OnIdsAvalid(_supplier.getOAID());
        } else {
            _listener.onFailed("not support");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);

        void onFailed(String errno);
    }
}
