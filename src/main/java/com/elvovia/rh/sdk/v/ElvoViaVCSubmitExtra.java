/*
 * Builds a report of the player's role and server data plus device identifiers, sends it to a
 * server and tells the caller whether the server accepted it. Every public entry point funnels
 * into one of three private senders, and all of them take their parameters from getExtraParams.
 * The first sender issues a GET to a fixed endpoint and the other two POST to a URL the caller
 * supplies. The two plain senders accept only an exact "success" body, while the state-based
 * sender parses a JSON body and accepts state "0".
 */
package com.elvovia.rh.sdk.v;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElvoViaVCSubmitExtra {
    /**
     * Assembles the parameter map that every sender uses. dataType is sent as given and only
     * chooses which log line is written. If any step throws, the error is logged and the map is
     * returned with only the entries put before the failure, so a report can go out with fields
     * missing.
     */
    private static Map<String, String> getExtraParams(int dataType, ElvoViaUserExtraBean elvoViaUserExtraBean) {
        Map<String, String> params = null;
        try {
            LogUtils.getInstance().d("----提交扩展数据-----当前渠道：" + ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().setTestString(3, "----提交扩展数据-----当前渠道：" + ElvoViaVSDK.getInstance().getCurrChannel());
            params = new HashMap<>();
            params.put("ip", "" + PhoneInfoUtil.getNetIp());
            params.put("uid", "" + ElvoViaVSDK.getInstance().getLoginBean().getUserID());
            params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
            params.put("dataType", "" + dataType);
            // Concatenating with an empty string turns a null into the text "null", so a bean with
            // no server name sends serverName=null rather than leaving the key out.
            params.put("serverID", "" + elvoViaUserExtraBean.getServerID());
            params.put("serverName", "" + elvoViaUserExtraBean.getServerName());
            params.put("roleID", "" + elvoViaUserExtraBean.getRoleID());
            params.put("roleLevel", "" + elvoViaUserExtraBean.getRoleLevel());
            params.put("roleName", "" + elvoViaUserExtraBean.getRoleName());
            params.put("roleGameName", "" + elvoViaUserExtraBean.getRoleGameName());
            params.put("moneyNum", "" + elvoViaUserExtraBean.getMoneyNum());
            params.put("gameName", "" + elvoViaUserExtraBean.getGameName());
            params.put("others", "" + elvoViaUserExtraBean.getOthers());
            params.put("systemType", "0");
            params.put("channelSYID", "" + PhoneInfoUtil.getFromAssets("_CONFIGS.ini"));
            // Unlike the fields above, these device lookups are stored without concatenation, so
            // whatever the helpers return, null included, goes into the map unchanged.
            params.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model", PhoneInfoUtil.getPhoneModel());
            // The switch only logs the event kind. A dataType outside these five constants still
            // sends the same parameters, just without a log line.
            switch (dataType) {
                case ElvoViaUserExtraBean.TYPE_SELECT_SERVER:
                    LogUtils.getInstance().setTestString(3, "上报数据：选择服务器的时候");
                    LogUtils.getInstance().d("上报数据：选择服务器的时候");
                    break;
                case ElvoViaUserExtraBean.TYPE_CREATE_ROLE:
                    LogUtils.getInstance().setTestString(3, "上报数据：创建角色的时候");
                    LogUtils.getInstance().d("上报数据：创建角色的时候");
                    break;
                case ElvoViaUserExtraBean.TYPE_ENTER_GAME:
                    LogUtils.getInstance().setTestString(3, "上报数据：进入游戏的时候");
                    LogUtils.getInstance().d("上报数据：进入游戏的时候");
                    break;
                case ElvoViaUserExtraBean.TYPE_LEVEL_UP:
                    LogUtils.getInstance().setTestString(3, "上报数据：等级提升的时候");
                    LogUtils.getInstance().d("上报数据：等级提升的时候");
                    break;
                case ElvoViaUserExtraBean.TYPE_EXIT_GAME:
                    LogUtils.getInstance().setTestString(3, "上报数据：退出游戏的时候");
                    LogUtils.getInstance().d("上报数据：退出游戏的时候");
                    break;
            }
            LogUtils.getInstance().setTestString(3, "--The submitExtra getCurrChannel: " + ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().setTestString(3, "--The submitExtra roleID: " + elvoViaUserExtraBean.getRoleID());
            LogUtils.getInstance().setTestString(3, "--The submitExtra roleLevel: " + elvoViaUserExtraBean.getRoleLevel());
            LogUtils.getInstance().d("--The submitExtra getCurrChannel: " + ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().d("--The submitExtra roleID: " + elvoViaUserExtraBean.getRoleID());
            LogUtils.getInstance().d("--The submitExtra roleLevel: " + elvoViaUserExtraBean.getRoleLevel());
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败--某数据为空或其它错误");
            LogUtils.getInstance().setTestString(4, "上报失败" + e.getMessage());
        }
        LogUtils.getInstance().d(">>>" + params.toString());
        return params;
    }

    /**
     * Uses the fixed-endpoint GET sender with an explicit dataType and returns true only when the
     * body is exactly "success".
     */
    public static boolean getSubmitExtraY(int dataType, ElvoViaUserExtraBean elvoViaUserExtraBean) {
        return submitExtra(dataType, elvoViaUserExtraBean);
    }

    /**
     * Reads dataType from the bean itself, POSTs to the caller's URL and applies the same
     * plain-text "success" check.
     */
    public static boolean getSubmitExtraY(ElvoViaUserExtraBean elvoViaUserExtraBean, String url) {
        return submitExtra(elvoViaUserExtraBean.getDataType(), elvoViaUserExtraBean, url);
    }

    /**
     * Works like the overload above, but judges the reply by its JSON state field instead of the
     * body text.
     */
    public static boolean getSubmitExtraByState(ElvoViaUserExtraBean elvoViaUserExtraBean, String url) {
        return submitExtraByState(elvoViaUserExtraBean, url);
    }

    /**
     * Makes at most two attempts. A second identical GET is sent only when the first returns
     * false, and the result of that retry is discarded.
     */
    public static void submitExtraY(int dataType, ElvoViaUserExtraBean elvoViaUserExtraBean) {
        boolean isSuccess = submitExtra(dataType, elvoViaUserExtraBean);
        if (!isSuccess) {
            submitExtra(dataType, elvoViaUserExtraBean);
        }
    }

    private static boolean submitExtra(int dataType, ElvoViaUserExtraBean elvoViaUserExtraBean) {
        String result = null;
        try {
            // A network or parameter error leaves result null, which the check below counts as
            // failure instead of rethrowing.
            result = SCTrustHttp.httpGet("https://sdk.example/log/levelFlow.html", getExtraParams(dataType, elvoViaUserExtraBean));
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败");
            LogUtils.getInstance().setTestString(4, "上报失败" + e.getMessage());
        }
        boolean isSuccess = false;
        // Calling equals on the literal keeps a null result from throwing. Any other body,
        // including "success" in a different case or with surrounding whitespace, counts as
        // failure.
        if ("success".equals(result)) {
            LogUtils.getInstance().setTestString(3, "上报数据成功：success");
            LogUtils.getInstance().d("上报数据成功：success");
            isSuccess = true;
        } else {
            LogUtils.getInstance().setTestString(4, "上报数据失败");
            LogUtils.getInstance().e("上报数据失败");
        }
        return isSuccess;
    }

    /**
     * Follows the same flow as the GET sender above, but the parameters go in a POST to the given
     * url.
     */
    private static boolean submitExtra(int dataType, ElvoViaUserExtraBean elvoViaUserExtraBean, String url) {
        String result = null;
        try {
            result = SCTrustHttp.httpPost(url, getExtraParams(dataType, elvoViaUserExtraBean));
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败，某数据为空或其它错误");
            LogUtils.getInstance().setTestString(4, "上报失败" + e.getMessage());
        }
        boolean isSuccess = false;
        if ("success".equals(result)) {
            LogUtils.getInstance().setTestString(3, "上报数据成功：success");
            LogUtils.getInstance().d("上报数据成功：success");
            isSuccess = true;
        } else {
            LogUtils.getInstance().setTestString(4, "上报数据失败");
            LogUtils.getInstance().e("上报数据失败");
        }
        return isSuccess;
    }

    private static boolean submitExtraByState(ElvoViaUserExtraBean elvoViaUserExtraBean, String url) {
        String state = null;
        boolean isSuccess = false;
        try {
            state = SCTrustHttp.httpPost(url, getExtraParams(elvoViaUserExtraBean.getDataType(), elvoViaUserExtraBean));
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败，某数据为空或其它错误");
            LogUtils.getInstance().setTestString(4, "上报失败" + e.getMessage());
        }
        // A null state means the POST threw, so parsing is skipped and false is returned.
        if (state != null) {
            try {
                JSONObject jsonObject = new JSONObject(state);
                // getString throws JSONException when the key is absent, which lands in the catch
                // below and returns false. A numeric state 0 comes back as the string "0" and so
                // also counts as success.
                String mState = jsonObject.getString("state");
                if (mState.equals("0")) {
                    LogUtils.getInstance().setTestString(3, "上报数据成功：success");
                    LogUtils.getInstance().d("上报数据成功：success");
                    isSuccess = true;
                } else {
                    LogUtils.getInstance().setTestString(4, "上报数据失败");
                    LogUtils.getInstance().e("上报数据失败");
                }
            } catch (JSONException e) {
                LogUtils.getInstance().e("-->上报解析出错，赶紧联系管理员");
                LogUtils.getInstance().setTestString(4, "-->上报解析出错，赶紧联系管理员");
            }
        }
        return isSuccess;
    }
}
