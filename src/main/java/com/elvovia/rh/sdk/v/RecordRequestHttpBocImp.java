/*
 * Holds the data for one kind of request, picked by which constructor is used;
 * ElvoViaVCAsyncHttpPool calls the matching method on a background thread. Only requestLevel sends
 * anything, through ElvoViaVCSubmitExtra to a fixed URL. The time and log paths build parameter
 * maps and return false, and request returns false directly.
 */
package com.elvovia.rh.sdk.v;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaRequestUpListener;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.TimeCalcUtils;

import java.util.HashMap;
import java.util.Map;

public class RecordRequestHttpBocImp implements IElvoViaRequestUpListener {

    /**
     * Only the fields set by the constructor used are meaningful; the others keep null or 0.
     */
    private ElvoViaUserExtraBean extraData;
    private String errorLog;
    private int time;
    private int type;


    public RecordRequestHttpBocImp(int type, int time) {
        this.type = type;
        this.time = time;
    }

    public RecordRequestHttpBocImp(ElvoViaUserExtraBean elvoViaUserExtraBean) {
        this.extraData = elvoViaUserExtraBean;
    }

    public RecordRequestHttpBocImp(String errorMessage) {
        this.errorLog = errorMessage;
    }

    /**
     * Collects device and app fields shared by the requests. If any call throws, the catch puts
     * the same keys again without ip and with an empty gameName, keeping entries already put. A
     * call that throws again inside the catch propagates to the caller.
     */
    protected static Map<String, String> getPublicMap() {
        Map<String, String> params = null;
        try {
            params = new HashMap<String, String>();
            // The "" + prefix turns a null value into the text "null" rather than leaving it null.
            params.put("ip", "" + PhoneInfoUtil.getNetIp());
            params.put("createTime", "" + TimeCalcUtils.getInstall().getCurrentDateString());
            params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("udid", "" + PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model", PhoneInfoUtil.getPhoneModel());
            params.put("systemType", "0");
            params.put("gameName", PhoneInfoUtil.getAppName(ElvoViaVSDK.getInstance().getActivity()));
            params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
        } catch (Exception e) {
            params.put("createTime", "" + TimeCalcUtils.getInstall().getCurrentDateString());
            params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("imei", PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("mac", PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("udid", "" + PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model", PhoneInfoUtil.getPhoneModel());
            params.put("systemType", "0");
            params.put("gameName", "");
            params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
        }


        return params;
    }

    protected static boolean requestTimeUp(int type, int time) {
        // Builds the shared map plus uid, time and type, then returns false regardless of the map.
        Map<String, String> param = getPublicMap();
        param.put("uid", "" + ElvoViaVSDK.getInstance().getLoginBean().getUserID());
        param.put("time", "" + time);
        param.put("type", "" + type);
        return false;
    }

    protected static boolean writeLogRequest(String log) {
        // Uses its own map rather than getPublicMap, with gameid and upTime keys and the log text
        // under infoTx, and returns false.
        Map<String, String> param = new HashMap<>();
        param.put("gameid", "" + ElvoViaVSDK.getInstance().getAppID());
        param.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
        param.put("systemType", "0");
        param.put("uid", "" + ElvoViaVSDK.getInstance().getLoginBean().getUserID());
        param.put("upTime", TimeCalcUtils.getInstall().getCurrentDateString());
        param.put("infoTx", log);

        return false;
    }

    @Override
    public boolean request() {
        return false;
    }

    @Override
    public boolean requestLevel() {
        // The outcome is ElvoViaVCSubmitExtra's boolean for posting extraData to this fixed report
        // URL.
        return ElvoViaVCSubmitExtra.getSubmitExtraByState(extraData, "https://report.vendor.example/game/reportInfo");
    }

    @Override
    public boolean requestLog() {
        writeLogRequest(errorLog);
        return false;
    }

    @Override
    public boolean requestTimeLength() {
        return requestTimeUp(type, time);
    }
}
