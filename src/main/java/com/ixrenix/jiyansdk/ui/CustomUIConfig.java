package com.ixrenix.jiyansdk.ui;

import android.graphics.Color;
import android.view.Gravity;

import java.util.LinkedHashMap;

/**
 * Global login-page look, held entirely in static fields shared by every screen and the loading
 * dialog. Changes apply to the next page built, and reset() restores the listed defaults.
 */
public class CustomUIConfig {
    /****************弹窗新增效果******************/
    /**
     * popup model
     */
    public static boolean isPopupStyle = false;

    /**
     * popup layout width
     */
    public static int popupViewWidth = 0;

    /**
     * popup layout height
     */
    public static int popupViewHeight = 0;

    /**
     * 弹窗位于屏幕底部
     */
    public static boolean popupViewBottomInScreen = false;
    /**
     * popup view X offset
     */
    public static Integer popupViewOffsetX = null;

    /**
     * popup view Y offset
     */
    public static Integer popupViewOffsetY = null;

    /**
     * popup dialog style
     */
    public static int popupStyle = 0;
    /**
     * Defaults to true, and reset() also sets it back to true.
     */
    public static boolean popupViewCornerRadius = true;


    /****************弹窗新增效果(结束)******************/

    /**
     * landscape layout
     */
    public enum LandScapeLayoutType {
        /**
         * right side
         */
        RIGHT,
        /**
         * center
         */
        CENTER
    }

    /**
     * Never instantiated; all configuration goes through the static fields.
     */
    private CustomUIConfig() {
    }

    /**
     * Close animation
     */
    public static int closeAnim = -1;

    /**
     * use R.id instead of resource name init res
     */
    public static boolean defaultResFromRid = true;

    /**
     * default layout setting:
     * support landscape
     */
    public static boolean supportSensorLandspace = false;

    /**
     * landscape layout right(default) center
     */
    public static LandScapeLayoutType landScapeLayoutType = LandScapeLayoutType.RIGHT;
    /**
     * landscape layout
     */
    public static boolean isLandspace = false;

    /**
     * Tip text asking to agree to the service terms
     */
    public static String agreeServiceItems = "请同意服务条款";

    /**
     * the content of Agree to service item
     */
    public static String branchName = "本应用";

    /**
     * login count    limit
     */
    public static int loginCountLimit = 30;

    /**
     * show tip info
     */
    public static boolean showTipInfo = false;

    /**
     * tip info
     */
    public static String tipInfo = "";

    /**
     * loading
     */
    public static boolean isHiddenProgressTip = false;
    /**
     * An empty value makes LoadingDialog keep the tip text from its layout, because it only calls
     * setText when the string is non-empty.
     */
    public static String progressTip = "";

    /**
     * reset UI Config
     */
    public static void reset() {
        // Each value here must match its field initializer, or a reset page looks different from a
        // fresh one. Fields not listed keep their current value across reset() and
        // setDefaultStyle(). These include supportSensorLandspace, landScapeLayoutType,
        // statusBarTranslucent, disableSystemBackKey and clauseOffsetY. Any new field must be
        // added here to be cleared.
        defaultResFromRid = true;
        isLandspace = false;
        isPopupStyle = false;
        popupViewWidth = 0;
        popupViewHeight = 0;
        popupViewCornerRadius = true;
        popupViewBottomInScreen = false;
        popupViewOffsetX = null;
        popupViewOffsetY = null;
        popupStyle = 0;
        statusBarStyle = null;
        statusBarHidden = true;
        // This colour string duplicates the initializer of statusBarColor, so the two must change
        // together.
        statusBarColor = Color.parseColor("#329AF3");
        systemNavBarTranslucent = false;
        systemNavBarHidden = true;
        navColor = 0;
        navTextSize = 0;
        navTextBold = true;
        navText = null;
        navTextColor = 0;
        navHidden = false;
        navReturnImgID = 0;
        navReturnImgHidden = false;
        navReturnImgAlignParentLeft = false;
        backgroundViewCallback = null;
        backgroundImgID = 0;
        dialogBackImageID = 0;
        sloganOffsetX = null;
        sloganOffsetY = null;
        sloganText = null;
        sloganTextColor = 0;
        sloganTextSize = 0;
        sloganHidden = false;
        sloganFontBold = false;
        numberColor = 0;
        numberSize = 0;
        numberBold = false;
        numberOffsetX = null;
        numberOffsetY = null;
        logoImgID = 0;
        logoWidth = -1;
        logoHeight = -1;
        logoOffsetX = null;
        logoOffsetY = null;
        logoHidden = false;
        loginBtnOffsetX = null;
        loginBtnOffsetY = null;
        loginBtnText = null;
        loginBtnTextColor = 0;
        loginBtnTextSize = 0;
        loginBtnTextBold = false;
        loginBtnWidth = 0;
        loginBtnHeight = 0;
        loginBtnImgID = 0;
        switchAccOffsetX = null;
        switchAccOffsetY = null;
        switchAccOffsetBY = null;
        switchAccTextColor = 0;
        switchAccTextBold = false;
        switchAccHidden = false;
        switchAccTextSize = 0;
        switchAccText = null;
        clauseOffsetBY = null;
        clauseOffsetLX = null;
        clauseLeftAlign = false;
        clauseBaseColor = 0;
        clauseColor = 0;
        clauseString = null;
        clauseTextSize = 0;
        clauseTextBold = false;
        clauseUnderLine = false;
        clauseArray = null;
        clauseCheckState = true;
        clauseCheckHidden = false;
        clauseUncheckedImgID = 0;
        clauseCheckedImgID = 0;
        clauseCheckRSpace = 0;
        clauseCheckBoxGravity = GravityType.DEFAULT;
        clauseCheckCallback = null;
        clauseCheckTipCallback = null;
        customeWidgetCallback = null;
        customeWidgetOffsetX = null;
        customeWidgetOffsetY = null;
        modifyWidgetCallback = null;
        clauseClickedCallback = null;
        // These strings duplicate the field initializers above and must be kept in sync.
        agreeServiceItems = "请同意服务条款";
        branchName = "本应用";
        showTipInfo = false;
        tipInfo = "";
        manualCloseVC = false;
        loginCountLimit = 30;
        closeAnim = -1;
        isHiddenProgressTip = false;
        progressTip = "";
        customProgressAnimateViewCallback = null;
        customProgressViewCallback = null;
        logoImgUrl = null;

    }

    /**
     * set Default Style
     *
     * @param defaultStyle
     */
    public static void setDefaultStyle(DefaultStyle defaultStyle) {
        // Resets first, so choosing a style discards every earlier customization. Callers must set
        // other fields after this call, not before.
        reset();
        // A null style throws NullPointerException, as Java does when switching on a null enum.
        // The four styles differ only in isLandspace and isPopupStyle.
        switch (defaultStyle) {
            case LANDSCAPE_FULLSCREEN:
                isLandspace = true;
                isPopupStyle = false;
                break;
            case PORTRAIT_FULLSCREEN:
                isLandspace = false;
                isPopupStyle = false;
                break;
            case LANDSCAPE_DIALOG:
                isLandspace = true;
                isPopupStyle = true;
                break;
            case PORTRAIT_DIALOG:
                isLandspace = false;
                isPopupStyle = true;
                break;
        }
    }

    /**
     * Close the login page manually
     */
    public static boolean manualCloseVC = false;

    /**
     * Status bar background color
     */
    public static int statusBarColor = Color.parseColor("#329AF3");

    /**
     * status bar style: by default 0 and 1.
     * When it is 0, the status bar packet text is white, and when it is 1, the status bar packet text is black.
     * Notice:
     * Status Bar Color, The wrapping text color of the status bar is determined by the statusBarStyle value
     */
    public static Integer statusBarStyle = null;

    /**
     * Hide the status bar
     */
    public static boolean statusBarHidden = true;

    /**
     * Whether the status bar is transparent. The default is no
     */
    public static boolean statusBarTranslucent = false;

    /**
     * Navigation bar at the bottom of the screen
     */
    public static boolean systemNavBarTranslucent = false;

    /**
     * Hide the bottom navigation bar of the screen
     */
    public static boolean systemNavBarHidden = true;

    /**
     * The color of the navigation bar
     */
    public static int navColor = 0;

    /**
     * Navigation bar text size
     */
    public static int navTextSize = 0;

    /**
     * Navigation text font is bold
     */
    public static boolean navTextBold = true;

    /**
     * Navigation text
     */
    public static String navText = null;

    /**
     * The text color of the navigation bar
     */
    public static int navTextColor = 0;

    /**
     * Hide the navigation bar, displayed by default
     */
    public static boolean navHidden = false;

    /**
     * The return button on the navigation bar
     */
    public static int navReturnImgID = 0;

    /**
     * The return button on the navigation bar
     * Default display
     */
    public static boolean navReturnImgHidden = false;

    /**
     * Align the navigation bar return button to the parent's left side
     */
    public static boolean navReturnImgAlignParentLeft = false;


    /**
     * Whether to disable the system back key
     */
    public static boolean disableSystemBackKey = false;

    /**
     * Callback for setting the full-screen background (including pop-up mode background setting)
     */
    public static BackgroundViewCallback backgroundViewCallback = null;

    /**
     * Set full screen background picture
     */
    public static int backgroundImgID = 0;
    /**
     * Set pop-up background picture
     */
    public static int dialogBackImageID = 0;

    /**
     * Slogan horizontal offset
     */
    public static Integer sloganOffsetX = null;
    /**
     * Slogan vertical offset
     */
    public static Integer sloganOffsetY = null;
    /**
     * Slogan text
     */
    public static String sloganText = null;

    /**
     * Slogan text color
     */
    public static int sloganTextColor = 0;
    /**
     * Slogan font is bold or not
     */
    public static boolean sloganFontBold = false;
    /**
     * Slogan font size
     */
    public static int sloganTextSize = 0;
    /**
     * Slogan hide
     */
    public static boolean sloganHidden = false;
    /**
     * Mobile number text color
     */
    public static int numberColor = 0;

    /**
     * Mobile number font size
     */
    public static int numberSize = 0;
    /**
     * Mobile number font bold
     */
    public static boolean numberBold = false;
    /**
     * The horizontal offset of the mobile number
     */
    public static Integer numberOffsetX = null;
    /**
     * The vertical offset of the mobile number
     */
    public static Integer numberOffsetY = null;

    /**
     * Logo picture
     */
    public static int logoImgID = 0;
    /**
     * Logo picture width
     */
    public static int logoWidth = -1;
    /**
     * Logo picture height
     */
    public static int logoHeight = -1;

    /**
     * Logo picture url
     */
    public static String logoImgUrl = null;

    /**
     * Logo picture horizontal offset
     */
    public static Integer logoOffsetX = null;
    /**
     * Logo picture vertical offset
     */
    public static Integer logoOffsetY = null;
    /**
     * LOGO hidden
     */
    public static boolean logoHidden = false;

    /**
     * The text on the button to login in one-click
     */
    public static String loginBtnText = null;
    /**
     * Text color for one-click login in button
     */
    public static int loginBtnTextColor = 0;
    /**
     * Text size of one-click login into button
     */
    public static int loginBtnTextSize = 0;
    /**
     * Font is bold for one-click login button
     */
    public static boolean loginBtnTextBold = false;
    /**
     * One-click login button width
     */
    public static int loginBtnWidth = 0;
    /**
     * One-click login button height
     */
    public static int loginBtnHeight = 0;
    /**
     * One-click login button horizontal margin
     */
    public static Integer loginBtnOffsetX = null;
    /**
     * Vertical margins for one-click login button
     */
    public static Integer loginBtnOffsetY = null;
    /**
     * One-click login button picture reference
     */
    public static int loginBtnImgID = 0;

    /**
     * Switch to other mobile authentication text color
     */
    public static int switchAccTextColor = 0;
    /**
     * Switch to other phone authentication text fonts bold
     */
    public static boolean switchAccTextBold = false;
    /**
     * Switch to other mobile authentication hidden
     */
    public static boolean switchAccHidden = false;
    /**
     * Switch to other mobile authentication text size
     */
    public static int switchAccTextSize = 0;
    /**
     * Switch to other mobile authentication text
     */
    public static String switchAccText = null;

    /**
     * Switch to other mobile authentication text horizontal margins
     */
    public static Integer switchAccOffsetX = null;
    /**
     * Switch to other mobile authentication text vertical margins
     */
    public static Integer switchAccOffsetY = null;
    /**
     * Switch to other mobile authentication relative to screen bottom margin
     */
    public static Integer switchAccOffsetBY = null;
    /**
     * Agreement text vertical margin
     */
    public static Integer clauseOffsetY = null;
    /**
     * Agreement text horizontal margin
     */
    public static Integer clauseOffsetLX = null;
    /**
     * Agreement text vertical margin relative to bottom
     */
    public static Integer clauseOffsetBY = null;

    /**
     * Agreement text is left aligned
     */
    public static boolean clauseLeftAlign = false;
    /**
     * Convention base color
     */
    public static int clauseBaseColor = 0;

    /**
     * Agreement color
     */
    public static int clauseColor = 0;
    /**
     * Agreement text
     */
    public static String clauseString = null;

    /**
     * Agreement text size
     */
    public static int clauseTextSize = 0;
    /**
     * Agreement text font is bold
     */
    public static boolean clauseTextBold = false;
    /**
     * Agreement text with underline
     */
    public static boolean clauseUnderLine = false;

    /**
     * Agreement content  (protocol name -- protocol connection address)
     */
    public static LinkedHashMap<String, String> clauseArray = null;
    /**
     * Agreement check box select the default state
     */
    public static boolean clauseCheckState = true;
    /**
     * Hide agreement check box
     */
    public static boolean clauseCheckHidden = false;
    /**
     * Non-selected states for agreement check boxes
     */
    public static int clauseUncheckedImgID = 0;

    /**
     * Agree to check the box for the selection status of the check box
     */
    public static int clauseCheckedImgID = 0;
    /**
     * Agree to the gap between the text and the check box
     */
    public static int clauseCheckRSpace = 0;
    /**
     * Agree to the layout of the check box relative to the text (DEFAULT is not set, LEFT, TOP, CENTER, BOTTOM)
     */
    public static GravityType clauseCheckBoxGravity = GravityType.DEFAULT;

    /**
     * Agreement check box selection status callback method
     */
    public static ClauseCheckCallback clauseCheckCallback = null;

    /**
     * Callback for the tip shown when the user protocol has not been selected
     */
    public static ClauseCheckTipCallback clauseCheckTipCallback = null;

    /**
     * Callback for modifying the widgets of the login page
     */
    public static ModifyWidgetCallback modifyWidgetCallback = null;

    /**
     * Event captures callback methods on clauses
     */
    public static ClauseClickedCallback clauseClickedCallback = null;

    /**
     * User Custom View Register
     */
    public static CustomViewCallback customeWidgetCallback = null;

    /**
     * Horizontal margin of custom view
     */
    public static Integer customeWidgetOffsetX = null;

    /**
     * Vertical margin of custom view
     */
    public static Integer customeWidgetOffsetY = null;

    /**
     * Call when loading animation is displayed
     */
    public static CustomViewCallback customProgressAnimateViewCallback = null;

    /**
     * Loading view is called when the animation is displayed
     */
    public static CustomViewCallback customProgressViewCallback = null;

    /**
     * Default loading style
     */
    public enum DefaultStyle {
        /**
         * Horizontal and full screen
         */
        LANDSCAPE_FULLSCREEN,
        /**
         * Portrait and Full Screen
         */
        PORTRAIT_FULLSCREEN,
        /**
         * Horizontal and Pop-up
         */
        LANDSCAPE_DIALOG,
        /**
         * Vertical and Popup
         */
        PORTRAIT_DIALOG
    }

    /**
     * Layout of checkboxes relative to agreements
     */
    public enum GravityType {
        /**
         * DEFAULT (-1) means no gravity was chosen. The other values equal android.view.Gravity
         * LEFT, TOP, CENTER (CENTER_VERTICAL | CENTER_HORIZONTAL) and BOTTOM, so rawvalue can be
         * used directly as a gravity.
         */
        DEFAULT(-1),
        LEFT(Gravity.LEFT),
        TOP(Gravity.TOP),
        CENTER(Gravity.CENTER),
        BOTTOM(Gravity.BOTTOM);

        /**
         * Package-private, so only classes in this package can read the raw gravity value.
         */
        int rawvalue;

        GravityType(int value) {
            rawvalue = value;
        }
    }
}
