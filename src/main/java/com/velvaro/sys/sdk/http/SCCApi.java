/*
 * Holds the server base address, the endpoint URLs built from it and one shared flag. Each URL is
 * the base joined to a path by string concatenation during class initialization, so all of them
 * are fixed from the value BASE_URL has at that moment. HttpTask sets UN18_FLAG when a reply
 * carries code 11, and any code can read it.
 */
package com.velvaro.sys.sdk.http;

public class SCCApi {
    /**
     * Public and not final, but assigning it later leaves every URL below unchanged, as they were
     * already computed from the initial value.
     */
    public static String BASE_URL = "https://api.gamesdk.example/";


  /**
   * Static and unsynchronized, so one value is shared by every caller in the process; HttpTask
   * writes true to it on reply code 11.
   */
  public static   boolean UN18_FLAG=false;




    public static final String QUICK_LOGIN = BASE_URL + ("/user/random.do");
    public static final String TOKEN_VERIFY = BASE_URL + ("/user/token.do");
    public static final String REG = BASE_URL + ("/user/reg.do");
    public static final String LOGIN = BASE_URL + ("/user/login.do");
    public static final String BIND_MOBILE = BASE_URL + ("/wap/user/preBindMobile.do");
    public static final String BIND_AUTHEN_URL = BASE_URL + ("/idcard/tobind.do");
    public static final String PAY_ORDER = BASE_URL + ("/uc/pay/getOrder.do");
    public static final String PAY_URL_MYSELF = BASE_URL + "/alonepay/pay/toPay.do";
    public static final String AD_SHOW = BASE_URL + "sdk/getADV.do";
    public static final String UN18CheckTime = BASE_URL + "user/nonageAstrict.do";
    public static final String UPDATEVERSION = BASE_URL + "/sdk/gameUpdate.do";
    public static final String OPEN_GAME = BASE_URL + "sdk/openGame.do";
    public static final String SEND_ACCOUNT_INFO = BASE_URL + "/sms/sendUserInfo.do";
    public static final String UCENTER_URL = BASE_URL + "/wap/index.do";
    public static final String RESET_PWD = BASE_URL + "/wap/user/findPassword.do";
    public static final String FINA_PWD = BASE_URL + "/wap/user/modifyAccount.do";
    public static final String FINA_PWD_ALL = BASE_URL + "/wap/user/updateAccount.do";
    public static final String CUSTOMER_CENTER = BASE_URL + "/sdk/customer.do";
    public static final String PAY = BASE_URL + "/pay/payGame.do";
    public static final String STAT_URL = BASE_URL + "/stat/boot.do";
    public static final String EXIT_STAT_URL = BASE_URL + "/stat/exit.do";
    public static final String PAY_RH = BASE_URL + "/pay/getOrderID.do";
    public static final String OPEN_FLOAT = BASE_URL + "sdk/openFloat.do";
    public static final String FLOAT_STAT_MENU = BASE_URL + "stat/statMenuClick.do";//浮标统计
    /**
     * FORGET_PASSWORD and RESET_PWD concatenate the same base and path, so they hold equal
     * strings.
     */
    public static final String FORGET_PASSWORD = SCCApi.BASE_URL + "/wap/user/findPassword.do";

    public static final String AUTH_CODE = SCCApi.BASE_URL + "/sms/sendVcode.do";
    public static final String PHONE_REG_LOGIN = SCCApi.BASE_URL + "/user/smsLogin.do";

    public static final String SERVER_XIEYI = SCCApi.BASE_URL + "pages/agreement.htm";

    public static final String BIND_NAMEIDCARD = SCCApi.BASE_URL + "idcard/appbind.do";
    public static final String BIND_UPDOWN_DATA = SCCApi.BASE_URL + "user/reprot/loginStatus.do";

    public static final String YIJIAN_SW_URL = SCCApi.BASE_URL + "user/phoneAuthLogin.do";
    public static final String YIJIAN_SWGET_PHONE = SCCApi.BASE_URL + "user/getPhoneNumber.do";
    public static final String YIJIAN_SWOPEN_FLAG = SCCApi.BASE_URL + "user/getGameOauth.do";



    //忘记我密码；
    public static String GET_FIND_PWS_SMS = BASE_URL + "sms/findPassword.do";
    /**
     * From here the URLs are non-final fields that can be reassigned one by one; like the
     * constants above, they are computed once from BASE_URL at class initialization.
     */
    public static String UP_CHANGE_PWS_CODE = BASE_URL + "wap/user/codeResetPassword.do";
    public static String CHANGE_PWS_USER_ACCOUNT = BASE_URL + "/wap/user/updateUserAccount.do";
    public static String YISI = BASE_URL + "/";
    public static String BINGPHONE = BASE_URL + "user/bindMobile2.do";


    public static String getPayTzsUrl() {
        return "";
    }

    public static String Notice = BASE_URL + "user/getAnnouncement.do";



    //游戏版本更新
    public static String CheckGameVersion = BASE_URL + "game/checkGameVersion.do";


}
