/*
 * Static entry points, each wrapping a RecordRequestHttpBocImp in ElvoViaVCAsyncHttpPool with the
 * matching type code. Each runs it on AsyncTask.THREAD_POOL_EXECUTOR, so several requests can run
 * in parallel instead of queuing on the serial default executor. Each returns at once and delivers
 * no result.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.u.LogUtils;

public class ReQueenApi {
    public static void levelRequest(ElvoViaUserExtraBean elvoViaUserExtraBean) {
        new ElvoViaVCAsyncHttpPool(new RecordRequestHttpBocImp(elvoViaUserExtraBean))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ElvoViaVCAsyncHttpPool.TYPE_LEVEL);
    }

    public static void timeInRequest(int type, int time) {
        LogUtils.getInstance().i("---type:" + type + " time:" + time);
        new ElvoViaVCAsyncHttpPool(new RecordRequestHttpBocImp(type, time))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ElvoViaVCAsyncHttpPool.TYPE_TIMEIN);
    }

    public static void writeLogRequest(String errorMessage) {
        new ElvoViaVCAsyncHttpPool(new RecordRequestHttpBocImp(errorMessage))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ElvoViaVCAsyncHttpPool.TYPE_LOG);
    }
}
