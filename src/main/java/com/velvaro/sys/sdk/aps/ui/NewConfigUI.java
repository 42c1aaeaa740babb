/*
 * Configures the one-tap login screen of an authentication SDK by writing static fields of
 * CustomUIConfig, in either a landscape or a portrait popup style, and builds the custom view that
 * the SDK asks for through a callback. Each configure method overwrites the shared global config
 * with logo, button, clause and checkbox settings, then registers a callback that passes an
 * orientation-specific layout name to createCustomView. createCustomView restores the agreement
 * checkbox from SharedPreferences and wires the close and alternate-login entries so each one
 * relaunches SCCNewLoginActivity. It also defers button wiring and sizing until the SDK's login
 * activity can be looked up. Every listener it installs reads and writes the same static
 * loginAgree and sp fields.
 */
package com.velvaro.sys.sdk.aps.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.ui.CustomViewCallback;
import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.LinkedHashMap;

/**
 * The two agreement URL fields are built once, when the class is first initialized, from
 * ElvoViaCenterSDK.getChannelId(), so the channel id must already be available by then; later
 * channel changes do not reach them unless the public fields are reassigned.
 */
public class NewConfigUI {
    //用户协议
    public static String SCCSWLoginXieByService = "https://sdk.example//api/protocol_as_user/"+ElvoViaCenterSDK.getChannelId()+".do";

    //隐私政策
    public static String SCCSWLoginXieByYinSi = "https://sdk.example//api/protocol_as_yinsi/"+ElvoViaCenterSDK.getChannelId()+".do";
    /**
     * In-memory checkbox state read by every click handler; createCustomView reseeds it from the
     * saved preference on each call, and the checkbox listener flips and persists it.
     */
    private static Boolean loginAgree = false;
    /**
     * SharedPreferences key, in the scc_yinsi_info file, that holds whether the agreement box was
     * ticked.
     */
    private static String One_Login = "ONE_LOGIN";
    /**
     * Only used to seed loginAgree inside createCustomView.
     */
    private static Boolean savedAgree = false;
    /**
     * Null until createCustomView first runs; the checkbox listener writes through it, which works
     * because that listener is installed after the assignment.
     */
    private static SharedPreferences sp = null;
    /**
     * Assigned inside the deferred runnable once the login activity is found.
     */
    private static LinearLayout one_click_button_ll;

    /**
     * 横屏样式
     *
     * @param context
     */
    public static void configLandscapeDialog(Context context) {
        SCCLogger.i("SW的一键登录：竖屏");
        // Every line below writes to static fields of CustomUIConfig, so the configuration is
        // global and whichever configure method runs last decides the next screen.
        CustomUIConfig.reset();//重新设置
        CustomUIConfig.defaultResFromRid = false;
        // 横屏
        CustomUIConfig.landScapeLayoutType = CustomUIConfig.LandScapeLayoutType.CENTER;
        CustomUIConfig.isLandspace = true; // 区分横竖屏标识
        CustomUIConfig.isPopupStyle = true; // 弹窗样式（dialog）

        // 弹出窗样式
        CustomUIConfig.popupStyle = 2;

        // logo
        CustomUIConfig.logoHeight = 40;
        CustomUIConfig.logoWidth = 150;

        // getIdentifier returns 0 when no resource of that name and type exists in the package, so
        // a missing image yields id 0 rather than an exception.
        CustomUIConfig.logoImgID = context.getResources().getIdentifier("scc_logo", "mipmap", context.getPackageName());

        //Slogan
        CustomUIConfig.sloganText = "中国移动提供认证服务";
        CustomUIConfig.sloganHidden = true;

        //切换按钮
        CustomUIConfig.switchAccHidden = true; //ture：隐藏切换按钮；false：显示切换按钮

        //左上角返回按钮
        CustomUIConfig.navHidden = true;
        CustomUIConfig.navReturnImgID = context.getResources().getIdentifier("close_error_2", "drawable", context.getPackageName());
        CustomUIConfig.navReturnImgHidden = true;

        //号码加粗
        CustomUIConfig.numberBold = false;

        // 登录按钮
        CustomUIConfig.loginBtnTextSize = 11;
        CustomUIConfig.loginBtnWidth = 230;
        CustomUIConfig.loginBtnImgID = context.getResources().getIdentifier("scc_button", "mipmap", context.getPackageName());
        CustomUIConfig.loginBtnHeight = 45;

        // 底部品牌标识
         CustomUIConfig.branchName = "示例网络";

        // 隐私协议
        CustomUIConfig.clauseCheckRSpace = 5;
        // LinkedHashMap keeps insertion order, so the three entries stay in the order carrier
        // agreement, user agreement, privacy policy, one for each of the three {*} slots in
        // clauseString.
        CustomUIConfig.clauseArray = new LinkedHashMap<String, String>();

        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        //根据运营商匹配打开条款
        String operatorType = OperatorType.getString(NetworkInfo.getOperatorType(context));
        // The operator name is compared with string literals on the left, so a null or
        // unrecognized value does not throw and falls to the generic carrier-agreement entry in
        // the else branch.
        if ("telecom".equals(operatorType)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        } else if ("unicom".equals(operatorType)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        } else if ("mobile".equals(operatorType)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        // 用户协议
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        // 隐私协议
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

        // 提示信息
        CustomUIConfig.showTipInfo = true;
        CustomUIConfig.tipInfo = "网络不通";

        // Checked and unchecked images for the SDK's own clause checkbox; both lookups follow the
        // same id-0-if-missing rule as the logo.
        CustomUIConfig.clauseCheckedImgID = context.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", context.getPackageName());
        CustomUIConfig.clauseUncheckedImgID = context.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", context.getPackageName());
        CustomUIConfig.clauseBaseColor = Color.parseColor("#000000");
        CustomUIConfig.clauseColor = Color.parseColor("#EB4174");
        CustomUIConfig.clauseCheckBoxGravity = CustomUIConfig.GravityType.TOP;

        CustomUIConfig.clauseTextBold = false;// 协议文字加粗
        CustomUIConfig.clauseTextSize = 8;// 协议文字大小

        CustomUIConfig.clauseOffsetBY = 115;

        // 设置自定义的视图
        CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
            @Override
            public View handler(Context context) {
                // The SDK calls this handler to obtain extra content; each call inflates a fresh
                // view and re-reads the saved agreement state.
                String customLayoutName = "demo_custom_view_landscape1";
                return createCustomView(context, customLayoutName);
            }
        };


    }

    /**
     * 设置竖屏样式
     *
     * @param context
     */
    public static void configPortraitDialog(Context context) {
        SCCLogger.i("SW的一键登录：竖屏");
        // Same global reset as the landscape setup, so values set there do not carry into this
        // portrait configuration.
        CustomUIConfig.reset();//重新设置
        CustomUIConfig.defaultResFromRid = false;
        CustomUIConfig.isLandspace = false; // 区分横竖屏标识
        CustomUIConfig.isPopupStyle = true; // 弹窗样式（dialog）

        // 弹出窗样式
        CustomUIConfig.popupStyle = 2;

        CustomUIConfig.branchName = "玄武";

        //左上角返回按钮
        CustomUIConfig.navHidden = true;
        CustomUIConfig.navReturnImgID = context.getResources().getIdentifier("sc_sw_close_error_3", "mipmap", context.getPackageName());
        CustomUIConfig.navReturnImgHidden = false;
        CustomUIConfig.systemNavBarHidden = true;


        // logo
        CustomUIConfig.logoHeight = 70;
        CustomUIConfig.logoWidth = 140;
        CustomUIConfig.logoImgID = context.getResources().getIdentifier("scc_logo","mipmap" , context.getPackageName());

        CustomUIConfig.numberBold = false;

        // Slogan
        CustomUIConfig.sloganHidden = true;

        //登录按钮
        CustomUIConfig.loginBtnWidth = 200;
        CustomUIConfig.loginBtnHeight = 48;
        CustomUIConfig.loginBtnTextSize = 11;

        CustomUIConfig.loginBtnImgID = context.getResources().getIdentifier("scc_button", "mipmap", context.getPackageName());


        CustomUIConfig.showTipInfo = true;
        CustomUIConfig.clauseOffsetBY = 40;
        CustomUIConfig.clauseArray = new LinkedHashMap<String, String>();

        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        //根据运营商匹配打开条款
        String operatorType = OperatorType.getString(NetworkInfo.getOperatorType(context));
        if ("telecom".equals(operatorType)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        } else if ("unicom".equals(operatorType)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        } else if ("mobile".equals(operatorType)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        // 用户协议
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        // 隐私协议
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

        // This later assignment is the value in effect, replacing the 40 set a few lines above.
        CustomUIConfig.clauseOffsetBY = 20;
        CustomUIConfig.clauseCheckRSpace = 7;


        //切换按钮
        CustomUIConfig.switchAccHidden = true; //ture：隐藏切换按钮；false：显示切换按钮

        // 设置自定义的视图
        CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
            @Override
            public View handler(Context context) {
                // The portrait callback passes this layout name; the landscape callback uses the
                // one ending in 1.
                String customLayoutName = "demo_custom_view_landscape";
                return createCustomView(context, customLayoutName);
            }

        };

        CustomUIConfig.statusBarColor = Color.parseColor("#FFFFFF");
        CustomUIConfig.clauseCheckedImgID = context.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", context.getPackageName());
        CustomUIConfig.clauseUncheckedImgID = context.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", context.getPackageName());
        CustomUIConfig.clauseBaseColor = Color.parseColor("#2F4F4F");
        CustomUIConfig.clauseColor = Color.parseColor("#000000");
    }


    /**
     * 自定义布局
     *
     * @param context
     * @param layoutName
     * @return
     */
    public static View createCustomView(Context context, String layoutName) {
        // Reopened on every call and stored in the static field so the checkbox listener below can
        // persist changes.
        sp = context.getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
        // 读取记录，是否一键登录勾选
        savedAgree = sp.getBoolean(One_Login, false);
        // Inflated with a null root, so the returned view has no parent until the SDK adds it to
        // its screen.
        View view = View.inflate(context, ResourceUtils.getLayoutId(context, layoutName), null);
        final ImageView v_scc_disagree = (ImageView) view.findViewById(ResourceUtils.getId(context, "v_scc_disagree"));

        // 初始化
        if(savedAgree){
            loginAgree = true;
            v_scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_agree"));
        }else {
            loginAgree = false;
            v_scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_disagree"));
        }

        // 等登录页布局完成后再设置其中的控件
        v_scc_disagree.post(new Runnable() {
            @Override
            public void run() {

                // Runs later on the main thread's queue, after this method has returned the view
                // to the SDK; looking up the login activity here lets findViewById reach views in
                // the activity's layout. If no activity is available the block is skipped and none
                // of these listeners or sizes are applied.
                LoginActivity loginActivity = AuthHelper.getLoginActivity();

                // 初始化关闭事件
                if (loginActivity != null) {
                    // This close listener is set on a view looked up in the login activity, not in
                    // the inflated custom view.
                    LinearLayout scc_close_button = (LinearLayout) loginActivity.findViewById(ResourceUtils.getId(context, "scc_close_button"));
                    scc_close_button.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            //实现关闭逻辑
                            AuthHelper.closeLoginActivity();

                            // Closes the SDK screen first, then starts SCCNewLoginActivity through
                            // the SDK context with value 6; the other two entries further down
                            // differ only in that value, 1 and 5.
                            Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                            intent.putExtra("bb", false);
                            intent.putExtra("value", 6);
                            intent.putExtra("isError", false);
                            intent.putExtra("toV",0);
                            ElvoViaCenterSDK.getContext().startActivity(intent);
                        }
                    });

                    Button one_click_button = (Button) loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button"));

                    // Matches the button's clickability to the restored state, so an unticked box
                    // leaves the button non-clickable until the checkbox listener enables it.
                    if(loginAgree){
                        one_click_button.setClickable(true);
                    }else {
                        one_click_button.setClickable(false);
                    }

                    one_click_button_ll = (LinearLayout) loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button_ll"));
                    // The wrapper only reacts while the box is unticked, which is when the button
                    // inside it has been made non-clickable; it then shows a toast asking the user
                    // to tick the agreement first.
                    one_click_button_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!loginAgree){
                                Toast.makeText(context, "请先勾选用户协议", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    LinearLayout one_login_ll = (LinearLayout) loginActivity.findViewById(ResourceUtils.getId(context, "one_login_ll"));
                    FrameLayout one_login_FF = (FrameLayout) loginActivity.findViewById(ResourceUtils.getId(context, "one_login_FF"));
                    // Sizes follow the current orientation; the divisions are integer divisions
                    // done before multiplying. Landscape at 1920x1080: 1920/6=320, times 2.5 gives
                    // 800 wide; 1080/3=360, times 2.6 gives 936 high. Portrait at 1080x2340: 360
                    // times 2.23 is 802.8, cast to 802 wide; 780 times 1.48 is 1154.4, cast to
                    // 1154 high.
                    int screenOrientation = context.getResources().getConfiguration().orientation;
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        one_login_FF.setLayoutParams(new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels / 6 * 2.5), (int) (context.getResources().getDisplayMetrics().heightPixels / 3 * 2.6)));
                    } else {
                        one_login_ll.setLayoutParams(new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels / 3 * 2.23), (int) (context.getResources().getDisplayMetrics().heightPixels / 3 * 1.48)));
                    }
                }
            }
        });



        v_scc_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the static flag, toggles the login button's clickability, swaps
                // the checkbox image and saves the new value, so the next createCustomView call
                // restores it.
                if (loginAgree) {
                    loginAgree = false;
                    LoginActivity loginActivity = AuthHelper.getLoginActivity();
                    Button one_click_button = (Button) loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button"));
                    one_click_button.setClickable(false);
                    v_scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_disagree"));
                    // 存入用户的是否勾选一键登录协议
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(One_Login, false);
                    // commit writes synchronously, so the value is stored before the handler
                    // returns.
                    editor.commit();
                } else {
                    loginAgree = true;
                    LoginActivity loginActivity = AuthHelper.getLoginActivity();
                    Button one_click_button = (Button) loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button"));
                    one_click_button.setClickable(true);
                    v_scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_agree"));

                    // 存入用户的是否勾选一键登录协议
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(One_Login, true);
                    editor.commit();
                }
            }
        });

        // 协议
        TextView tv = (TextView) view.findViewById(ResourceUtils.getId(context, "v_scc_tv"));
        // Builds the clickable agreement text shown inside the custom view.
        initText(context, tv);


        LinearLayout v_scc_user_login = (LinearLayout) view.findViewById(ResourceUtils.getId(context, "v_scc_user_login"));
        v_scc_user_login.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //实现关闭逻辑
                AuthHelper.closeLoginActivity();

                // Same close-and-relaunch sequence as the close button, but with value 1.
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                intent.putExtra("bb", false);
                intent.putExtra("value", 1);
                intent.putExtra("isError", false);
                intent.putExtra("toV",0);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        });


        LinearLayout v_scc_phone_login = (LinearLayout) view.findViewById(ResourceUtils.getId(context, "v_scc_phone_login"));
        v_scc_phone_login.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //实现关闭逻辑
                AuthHelper.closeLoginActivity();

                // Same sequence again, with value 5.
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                intent.putExtra("bb", false);
                intent.putExtra("value", 5);
                intent.putExtra("isError", false);
                intent.putExtra("toV",0);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Three ranges of the text become links: in the 33-character string, 7 to 19 covers the first
     * bracketed title (indices 7..18), 20 to 26 covers the second (20..25), and 27 to 33 covers
     * the third (27..32). End offsets are exclusive, so each range ends just past its closing
     * bracket. Editing the text means recomputing these offsets.
     */
    private static void initText(final Context context, TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("我已阅读并同意《中国移动认证服务协议》、《用户协议》和《隐私政策》");


        //点击事件
        ClickableSpan clickableSpanOperator = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                // The link target is chosen at click time from the current operator, using the
                // same comparisons as the configure methods; an unknown operator falls through to
                // the else URL.
                String intentUrl = "";
                //根据运营商匹配打开条款
                String operatorType = OperatorType.getString(NetworkInfo.getOperatorType(context));
                if ("telecom".equals(operatorType)) {
                    intentUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                } else if ("unicom".equals(operatorType)) {
                    intentUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                } else if ("mobile".equals(operatorType)) {
                    intentUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                } else {
                    intentUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                context.startActivity(intent);
            }
        };

        //设置文本的颜色
        ForegroundColorSpan foregroundColorSpanOperator = new ForegroundColorSpan(Color.parseColor("#EB4174"));

        // Each link pairs a ClickableSpan with a ForegroundColorSpan over the same range so the
        // clickable part is also colored; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the span.
        builder.setSpan(clickableSpanOperator, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpanOperator, 7, 19,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanUser = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                String intentUrl = SCCSWLoginXieByService;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                context.startActivity(intent);
            }
        };

        //设置文本的颜色
        ForegroundColorSpan foregroundColorSpanUser = new ForegroundColorSpan(Color.parseColor("#EB4174"));

        // The user-agreement link opens the same URL as the corresponding clause entry in the
        // configure methods.
        builder.setSpan(clickableSpanUser, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpanUser, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //开启链接点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);



        ClickableSpan clickableSpanYS = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                String intentUrl = SCCSWLoginXieByYinSi;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                context.startActivity(intent);
            }
        };

        //设置文本的颜色
        ForegroundColorSpan foregroundColorSpanYS = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // The privacy link is added after the first setText call; the final setText below applies
        // the builder with all three ranges.
        builder.setSpan(clickableSpanYS, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpanYS, 27, 33,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //开启链接点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // spans would be colored but would not respond.
        tv.setText(builder);
    }

}
