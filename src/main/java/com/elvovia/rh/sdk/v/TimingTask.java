/*
 * Sends one play-time report off the main thread: it gathers the current user's role and server
 * fields, plus the app and channel IDs, into a parameter map, signs the map, and posts it to a
 * reporting endpoint. When a run that was not cancelled finishes, it posts a delayed submit
 * message back to the handler it was given, so that handler starts the next report a minute later.
 * If the background step throws, the error is printed and the result is empty, but the next report
 * is still scheduled.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class TimingTask extends AsyncTask<String, String, String> {
    private Handler handler;
    private String type;
    private String appname;

    public TimingTask(Handler handler, String type, String appname) {
        this.handler = handler;
        this.type = type;
        this.appname = appname;
    }

    /**
     * Turns null or empty values into "", so a null role name, for example, is sent as an empty
     * field.
     */
    private String getStringpar(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = "";
        try {
            ElvoViaUserExtraBean elvoViaUserExtraBean = ElvoViaVUser.getInstance().getUserExtraBean();
            ElvoViaVSDK.getInstance().getLoginBean();

            Map<String, String> map = new HashMap<>();
            map.put("roleID", getStringpar(elvoViaUserExtraBean.getRoleID()));
            map.put("serverName", getStringpar(elvoViaUserExtraBean.getServerName()));
            map.put("userName", getStringpar(elvoViaUserExtraBean.getUsername()));
            map.put("type", type);
            map.put("userID", getStringpar(elvoViaUserExtraBean.getSuid()));
            map.put("serverID", getStringpar(elvoViaUserExtraBean.getServerID() + ""));
            map.put("appID", ElvoViaVSDK.getInstance().getAppID() + "");
            map.put("roleName", getStringpar(elvoViaUserExtraBean.getRoleName()));
            map.put("roleLevel", getStringpar(elvoViaUserExtraBean.getRoleLevel()));
            map.put("appName", appname);
            map.put("channelID", ElvoViaVSDK.getInstance().getCurrChannel() + "");
            // Only type "2", the type the timing handler passes, adds a fixed time of "60", which
            // matches the 60000 ms gap that onPostExecute schedules between reports.
            if (TextUtils.equals(type, "2")) {
                map.put("time", "60");
            }

            // The sign is computed before "sign" is put into the map, so it covers every other
            // field and not itself.
            String sign = UtilTools.getParamsSign(map);
            map.put("sign", sign);
            result = SCTrustHttp.httpPost("https://report.example/game/reportInfo",map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtils.getInstance().d("上报 : " + result);
        // With a null handler, the result is only logged and no further report is scheduled.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(TimingService.TYPE_TIMING_SUBMIT, 60000L);
        }
        LogUtils.getInstance().d("上报 type : " + type);
    }
}
