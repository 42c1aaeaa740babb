/*
 * Runs one of four request methods of an IElvoViaRequestUpListener on a background thread,
 * choosing it by the first integer argument passed to execute. The result is whatever that method
 * returns, or false for an unknown code. The lifecycle overrides only delegate to the superclass,
 * so the result reaches no caller.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.i.IElvoViaRequestUpListener;

public class ElvoViaVCAsyncHttpPool extends AsyncTask<Integer, Integer, Object> {

    public static final int TYPE_LEVEL = 1;
    public static final int TYPE_TIMEIN = 2;
    public static final int TYPE_LOG = 3;
    public static final int TYPE_INGAME = 4;

    /**
     * Must be non-null, because doInBackground dereferences it for every known type.
     */
    private IElvoViaRequestUpListener _threadPoolTaskListener = null;

    public ElvoViaVCAsyncHttpPool(IElvoViaRequestUpListener threadPoolTaskListener) {
        _threadPoolTaskListener = threadPoolTaskListener;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        // Stays false when params[0] matches none of the four constants; calling execute with no
        // arguments throws ArrayIndexOutOfBoundsException here.
        Object result = false;
        switch (params[0]) {
            case TYPE_LEVEL:
                result = _threadPoolTaskListener.requestLevel();
                break;
            case TYPE_TIMEIN:
                result = _threadPoolTaskListener.requestTimeLength();
                break;
            case TYPE_LOG:
                result = _threadPoolTaskListener.requestLog();
                break;
            case TYPE_INGAME:
                result = _threadPoolTaskListener.request();
                break;
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(Object result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


}
