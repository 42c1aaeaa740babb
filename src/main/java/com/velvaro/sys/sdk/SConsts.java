/*
 * Holds process-wide SDK state and key names: the mutable static fields carry the current login
 * session and flags, while the nested Cache class keeps fixed key strings, two of them format
 * templates.
 */
package com.velvaro.sys.sdk;

public class SConsts {

    /**
     * Read once from the build configuration when this class is initialized.
     */
    public static final boolean DEBUG = BuildConfig.LOG_DEBUG;
    /**
     * 当前登录用的用户名
     */
    public static String CUR_USERNAME = "";
    public static String CUR_UID = "";//用户uid
    public  static  String LOGIN_USERNAME= "";
    public static String CUR_TOKEN = "";//token

    /**
     * Starts at zero and, being static and not final, is one value shared by every caller in the
     * process.
     */
    public static int LOGIN_USEID=0;

    public static int UNREADMSG=0;
    public static String DO_THIRD_LOGIN = "do_third_login";
    public static boolean IS_REMEMBER_PASSWORD = true;
    public static boolean IS_THIRD_PART = false;
    public static String SCC_USER = "scc_user_pws_token";
    /**
     * Boxed Boolean, so unlike the primitive flags it can also be assigned null.
     */
    public static  Boolean isPhoneReg = false;
    public static String isPhoneSP="isPhoneSP";
    public static String LoginED = "LOGINED";
    public static boolean IsQuickLogining = false;
    public static String isActiveHideFloat = "isActiveHideFloat";
    public static boolean H5WebViewLoginout = false;
    public static class Cache {
        public static final String CONFIG = "configuration";
        //缓存的一些token信息
        public static final String TOKEN_NAME = "token_%1$s";
        /**
         * Same scheme as TOKEN_NAME, so an index of 2 gives "token_index_2".
         */
        public static final String TOKEN_BY_INDEX = "token_index_%1$s";
        //用户列表
        public static final String USERNAME_LIST = "username_list";
        //udidkey
        public static final String UDID = "udid";
        //屏蔽列表
        public static final String SHIELD_LIST = "shield_list";

        public static final String U_X_Y_SharedPreferences = "KEEPYINSI";  // 数据存储文件
        public static final String U_X_Y_YinSiKey = "KEEPYINSI";  //隐私政策

    }
    public static final String LOGINED_DEFAULT_PASSWORD = "SCSDKPWD";


}
