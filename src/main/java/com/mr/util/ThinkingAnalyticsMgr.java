/*
 * Wraps one static ThinkingAnalyticsSDK instance. init creates it only when the configured server
 * URL is non-empty; until then, every other method returns without doing anything. Callers pass
 * properties as JSON strings, which are parsed here. An empty string means no properties, and
 * invalid JSON is printed and skipped. login, super properties and track calls all go to the same
 * instance.
 */
package com.mr.util;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.mr.cons.GameCons;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsMgr {

    /**
     * Stays null until init runs with a non-empty server URL; every wrapper checks it before use.
     */
    static ThinkingAnalyticsSDK instance;

    //初始化
    public static void init(Context context) {
        // Creates the shared SDK instance from the app id and server URL, then turns on automatic
        // tracking of install, start, end and crash events.
        if (!CommonUtil.isEmpty(GameCons.ta_server_url)) {
            instance = ThinkingAnalyticsSDK.sharedInstance(context, GameCons.thinkingdata_app_id, GameCons.ta_server_url);
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);     // 渠道追踪请打开该配置
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);      // 自动采集 APP_CRASH 异常数据，如无需统计，可关闭该配置
            instance.enableAutoTrack(eventTypeList);
        }
    }

    //登入
    public static void login(String account_id) {
        if (instance != null) {
            instance.login(account_id);
        }
    }

    //登出
    public static void logout() {
        if (instance != null){
            instance.logout();
        }
    }

    //动态超级属性
    public static void setDynamicSuperPropertiesTracker(final String jsonStr) {
        if (instance != null) {
            // The SDK calls this callback; each call parses jsonStr again. When the string is
            // non-empty and valid, it adds a "dynamicTime" field with the current time in
            // yyyy-MM-dd HH:mm:ss.SSS. When the string is empty or invalid, it returns null.
            instance.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    JSONObject dynamicSuperProperties = null;
                    try {
                        if (!jsonStr.isEmpty()) {
                            dynamicSuperProperties = new JSONObject(jsonStr);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (dynamicSuperProperties != null) {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                        String date = sDateFormat.format(new java.util.Date());
                        try {
                            dynamicSuperProperties.put("dynamicTime",date);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return dynamicSuperProperties;
                }
            });
        }
    }

    //超级属性
    public static void setSuperProperties(String jsonStr) {
        // Super properties are set only when jsonStr parses to an object; empty or invalid input
        // leaves them unchanged.
        JSONObject properties = null;
        if (instance != null) {
            try {
                if(!jsonStr.isEmpty()){
                    properties = new JSONObject(jsonStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (properties != null) {
                instance.setSuperProperties(properties);
            }
        }
    }

    //事件计时
    public static void timeEvent(String eventName) {
        if (instance != null){
            instance.timeEvent(eventName);
        }
    }

    //事件数据上报
    public static void track(String eventName, String jsonStr, long event_time) {
        // A positive event_time is read as milliseconds since the epoch and sent as the event
        // time, with an empty object when there are no properties. Zero or less uses the overloads
        // without a time. Invalid JSON throws before any track call, so the event is not sent.
        if (instance != null) {
            JSONObject propertyObject = null;
            try {
                if (!jsonStr.isEmpty()) {
                    propertyObject = new JSONObject(jsonStr);
                }
                if (event_time > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    Date sourceTime = new Date();
                    sourceTime.setTime(event_time);
                    //此处传入自定义的时间参数
                    if(propertyObject == null)
                    {
                        instance.track(eventName,new JSONObject("{}"),sourceTime);
                    }
                    else {
                        instance.track(eventName,propertyObject,sourceTime);
                    }
                } else {
                    if (propertyObject == null) {
                        instance.track(eventName);
                    }else{
                        instance.track(eventName, propertyObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
