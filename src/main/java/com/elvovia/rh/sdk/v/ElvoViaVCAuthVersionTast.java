/*
 * Runs the version-update check and then the activation call, in that order, on a worker thread,
 * returning null and doing nothing on completion.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.p.ElvoViaVersionUpdate;
import com.elvovia.rh.sdk.u.ActivateStatistical;

public class ElvoViaVCAuthVersionTast extends AsyncTask<Integer,Integer,String> {
    @Override
    protected String doInBackground(Integer... params) {
        //检测版本是否更新
        ElvoViaVersionUpdate.getInstance().updates();

        //激活接口
        new ActivateStatistical().init();
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }
}
