/*
 * Bound service that gives clients its own instance through a binder. hideFloat forwards to the
 * ElvoViaManage singleton.
 */
package com.velvaro.sys.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.velvaro.sys.sdk.ElvoViaManage;

/**
 * Bound service through which the SDK can hide the floating icon.
 */
public class SCCFloatViewService extends Service {
    private final IBinder mBinder = new FloatViewServiceBinder();

    /**
     * In-process binder: clients cast the IBinder from onBind and call getService to reach this
     * instance directly.
     */
    public class FloatViewServiceBinder extends Binder {
        public SCCFloatViewService getService() {
            return SCCFloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void hideFloat() {
        ElvoViaManage.getInstance().hideFloat();
    }
}
