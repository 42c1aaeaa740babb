/*
 * Shared SDK constants plus process-wide mutable state: string keys, a version string, plugin type
 * codes, scene and orientation codes, and public static flags and a string that any code may
 * change at run time. The mutable fields are plain statics without synchronization, so a single
 * value is shared across the whole process.
 */
package com.elvovia.rh.sdk.ct;

public class ElvoViaConstants {
    public static final String CHSYS_APPID = "scsys_appid_data";
    public static final String CHSYS_APPKEY = "scsys_appkey_data";
    public static final String CHSYS_CHANNEL = "scsys_channel_data";
    public static final String SDK_VERSION = "4.0";

    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_VERSION = 2191;

    public static boolean is_zhijian_Channel_Quick = false;
    public static boolean is_zhijian_Channel_YJ = false;
    public static boolean is_zhijian_Channel_KE = false;
    public static boolean is_zhijian_Channel_MG = false;
    public static boolean is_zhijian_Channel_DL = false;

    /**
     * True when at least one of the five channel flags is set; with all of them at their default
     * of false, it returns false.
     */
    public static boolean isThirdJuHeChannel(){
       return  is_zhijian_Channel_Quick || is_zhijian_Channel_YJ||is_zhijian_Channel_KE||is_zhijian_Channel_MG||is_zhijian_Channel_DL;
    }

    /**
     * Unlike the constants above, this string is not final and starts out empty.
     */
    public static String getThirdCodeInLogined = "";
    public static boolean isJUHESDK = false;

    public final static class WxScene{
        public final static int WXSceneSession = 0;
        public final static int WXSceneTimeline =1;
        public final static int WXSceneFavorite=2;
    }

    public final static int TTADS_VERTICAL = 1; //tt竖屏常量
    public final static int TTADS_HORIZONTAL = 2; //tt横屏常量
}
