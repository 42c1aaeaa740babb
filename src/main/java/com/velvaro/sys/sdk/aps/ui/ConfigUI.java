/*
 * Sets up the SDK's one-click login popup for landscape or portrait by writing the static fields
 * of CustomUIConfig. Each configure method resets that shared state first, so the last method
 * called decides the layout. Both methods build the same three agreement links: one chosen from
 * the current operator, then the user agreement, then the privacy agreement. Both also install a
 * callback that builds a custom view through createCustomView, which shows the main dialog again
 * each time it runs.
 */
package com.velvaro.sys.sdk.aps.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.ui.CustomViewCallback;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.LinkedHashMap;

public class ConfigUI {
    /**
     * These two links are built once, when ConfigUI is first loaded, from the channel id at that
     * moment; a channel id that changes later does not appear in them. They fill the second and
     * third agreement slots.
     */
    public static String SCCSWLoginXieByYinSi = "https://sdk.vendor.example//api/protocol_as_yinsi/" + ElvoViaCenterSDK.getChannelId() + ".do";
    public static String SCCSWLoginXieByService = "https://sdk.vendor.example//api/protocol_as_user/" + ElvoViaCenterSDK.getChannelId() + ".do";

    public static void configLandscapeDialog(final Context context, final SCCMainDialogSCC mainDialog) {
        SCCLogger.i("SW的一键登录：竖屏");
        // CustomUIConfig is static and also written by configPortraitDialog, so the reset comes
        // before any field is set.
        CustomUIConfig.reset();
        CustomUIConfig.defaultResFromRid=false;//设置SDKnative资源文件ID的使用方式
        CustomUIConfig.popupViewWidth=480;//弹框的宽度（窗体模式、底部模式必填）
        // The integer cast drops the fraction: an scHeight of 1080 gives 1080 / 3.5 = 308.57,
        // which becomes 308.
        CustomUIConfig.popupViewHeight=(int) (ElvoViaCenterSDK.scHeight / 3.5);//弹框的高度（窗体模式、底部模式必填）
        CustomUIConfig.landScapeLayoutType=CustomUIConfig.LandScapeLayoutType.CENTER;//弹框水平居中时必填
        CustomUIConfig.isLandspace=true;///横屏模式
        CustomUIConfig.isPopupStyle=true;//弹框模式（必填）
        CustomUIConfig.popupStyle = 2;
        CustomUIConfig.logoHeight=80;//logo的高度
        CustomUIConfig.logoWidth=160;//logo的宽度
        CustomUIConfig.logoOffsetY=-1;//logo的y轴偏移量，正负表示偏移方向
        // getIdentifier looks up a drawable by name at run time and returns 0 if the package has
        // no drawable with that name.
        CustomUIConfig.logoImgID=context.getResources().
                getIdentifier("elvovia_logo",
                        "drawable", context.getPackageName());
        CustomUIConfig.sloganText="中国移动提供认证服务";//slogan文字
        CustomUIConfig.sloganHidden=true;//是否隐藏slogan
        CustomUIConfig.switchAccHidden=true;//是否隐藏切换账号按钮
        CustomUIConfig.navHidden=true;//是否隐藏导航栏（窗体模式和底部模式必填）
        CustomUIConfig.navReturnImgID=context.getResources().
                getIdentifier("close_error_2",
                        "drawable", context.getPackageName());
        CustomUIConfig.navReturnImgHidden=true;//是否隐藏导航栏返回按钮

        CustomUIConfig.numberBold=true;//手机号码字体是否加粗
        CustomUIConfig.numberOffsetY=70;
        CustomUIConfig.loginBtnOffsetY=110;//登录按钮Y轴偏移量
        CustomUIConfig.loginBtnTextSize=18;//登录按钮的文字大小
        CustomUIConfig.loginBtnWidth=250;//登录按钮的宽度
        CustomUIConfig.loginBtnImgID=context.getResources().
                getIdentifier("sc_sw_icon_log_btn3",
                        "drawable", context.getPackageName());//登录按钮的背景图片
        CustomUIConfig.loginBtnHeight=45;//登录按钮的高度

        // The brand text differs between the two orientations; portrait sets its own value.
        CustomUIConfig.branchName="示例科技";//运营商网关返回的 "品牌"，用于替换掉协议文本上的 “中国移动&中国电信&中国联通”
        CustomUIConfig.clauseCheckRSpace=5;//复选框和协议文本的间距，正值表示间距在右边，负值表示间距在左边
        CustomUIConfig.clauseArray=new LinkedHashMap<>();//用户协议文字和协议链接（按顺序显示）
        // The three {*} markers are filled in the order entries are put into clauseArray, and a
        // LinkedHashMap keeps that insertion order, so the operator agreement is first, then the
        // user agreement, then the privacy agreement.
        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        // The operator is read through the Context overload here. Any string other than "telecom",
        // "unicom" or "mobile" falls to the generic operator entry, so the clause always has
        // exactly three links.
        String operator = OperatorType.getString(NetworkInfo.getOperatorType(context));
        if("telecom".equals(operator)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        }else if("unicom".equals(operator)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        }else if ("mobile".equals(operator)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

        CustomUIConfig.showTipInfo=true;//是否显示隐私勾选后的Toast提示信息
        CustomUIConfig.tipInfo="网络不通";//提示信息
        CustomUIConfig.clauseCheckedImgID=context.getResources().
                getIdentifier("sc_sw_clause_checked_3",
                        "drawable", context.getPackageName());//复选框（选中）的图片
        CustomUIConfig.clauseUncheckedImgID=context.getResources().
                getIdentifier("sc_sw_clause_unchecked_3",
                        "drawable", context.getPackageName());//复选框（未选中）的图片
        CustomUIConfig.clauseBaseColor=Color.parseColor("#000000");//协议的基础色
        CustomUIConfig.clauseColor=Color.parseColor("#000000");//协议的连接颜色
        CustomUIConfig.clauseCheckBoxGravity= CustomUIConfig.GravityType.TOP;//协议的复选框位置：居中对齐居顶对齐
        CustomUIConfig.clauseTextBold=false;//协议文字是否加粗
        CustomUIConfig.clauseTextSize=12;
        CustomUIConfig.clauseOffsetBY=115;
        // The SDK may call this handler whenever it builds the custom view, and each call also
        // shows mainDialog through createCustomView.
        CustomUIConfig.customeWidgetCallback=new CustomViewCallback() {

            @Override
            public View handler(Context viewContext) {
                // Landscape and portrait both inflate the same layout name.
                return createCustomView(viewContext, "demo_custom_view_landscape", mainDialog);
            }
        };//自定义控件回调接口
        CustomUIConfig.customeWidgetOffsetY=200;
        CustomUIConfig.customeWidgetOffsetX=20;//自定义控件X轴偏移量
    }

    /**
     * Unlike the landscape setup, the popup here has a fixed size of 320 by 490 instead of a
     * height derived from screen height. This method also hides the system navigation bar, sets a
     * status bar color and starts with the agreement box unchecked.
     */
    public static void configPortraitDialog(final Context context, final SCCMainDialogSCC mainDialog) {
        SCCLogger.i("SW的一键登录：竖屏");
        CustomUIConfig.reset();
        CustomUIConfig.defaultResFromRid=false;//设置SDKnative资源文件ID的使用方式

        CustomUIConfig.isLandspace=false;//非横屏模式
        CustomUIConfig.isPopupStyle=true;//弹框模式（必填）
        CustomUIConfig.popupStyle = 2;//设置弹框模式的样式

        CustomUIConfig.branchName="玄武";//设置品牌文字（运营商网关返回的 "品牌"，用于替换掉协议文本上的 “中国移动&中国电信&中国联通”）


        CustomUIConfig.navHidden=true;//是否隐藏导航栏（窗体模式和底部模式必填）
        CustomUIConfig.navReturnImgID=context.getResources().
                getIdentifier("sc_sw_close_error_3",
                        "drawable", context.getPackageName());//导航栏返回按钮图片
        CustomUIConfig.systemNavBarHidden=true;//是否隐藏系统级底部导航栏
        CustomUIConfig.logoHeight=150;//logo的高度
        CustomUIConfig.logoWidth=200;//logo的宽度
        CustomUIConfig.logoOffsetY=10;//logo的Y轴偏移量，正负表示偏移方向

        CustomUIConfig.logoImgID=context.getResources().
                getIdentifier("elvovia_logo",
                        "drawable", context.getPackageName());//logo的背景图片

        CustomUIConfig.popupViewWidth=320;//弹框的宽度
        CustomUIConfig.popupViewHeight=490;//弹框的高度

        CustomUIConfig.numberBold=true;//手机号码字体是否加粗

        CustomUIConfig.numberOffsetY=140;
        CustomUIConfig.sloganHidden=true;//是否隐藏slogan
        CustomUIConfig.loginBtnWidth=270;//登录按钮的宽度
        CustomUIConfig.loginBtnHeight=45;//登录按钮的高度
        CustomUIConfig.loginBtnOffsetY=200;//登录按钮Y轴偏移量
        CustomUIConfig.loginBtnTextSize=18;//登录按钮的文字大小
        CustomUIConfig.loginBtnImgID=context.getResources().
                getIdentifier("sc_sw_icon_log_btn3",
                        "drawable", context.getPackageName());//登录按钮的背景图片

        CustomUIConfig.showTipInfo=true;//是否显示隐私勾选后的Toast提示信息
        CustomUIConfig.clauseOffsetBY=40;
        CustomUIConfig.clauseArray=new LinkedHashMap<>();//用户协议文字和协议链接（按顺序显示）

        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";

        // The operator link is chosen as in configLandscapeDialog, with the same fallback entry
        // for unrecognized operator text.
        String operator = OperatorType.getString(NetworkInfo.getOperatorType(context));
        if("telecom".equals(operator)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        }else if("unicom".equals(operator)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        }else if ("mobile".equals(operator)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);


        CustomUIConfig.clauseOffsetBY=20;//协议的底部偏移量
        CustomUIConfig.clauseCheckRSpace=7;//间距，正值表示间距和复选框在右边，负值表示间距和复选框在左边
        CustomUIConfig.switchAccHidden=true;//是否隐藏切换账号按钮

//设置自定义控件swLogin
        CustomUIConfig.customeWidgetCallback=new CustomViewCallback() {

            @Override
            public View handler(Context viewContext) {
                return createCustomView(viewContext, "demo_custom_view_landscape", mainDialog);
            }
        };

        CustomUIConfig.statusBarColor=Color.parseColor("#FFFFFF");//状态栏设置底色
        CustomUIConfig.clauseCheckedImgID=context.getResources().
                getIdentifier("sc_sw_clause_checked_3",
                        "drawable", context.getPackageName());//复选框（选中）的图片

        CustomUIConfig.clauseUncheckedImgID=context.getResources().
                getIdentifier("sc_sw_clause_unchecked_3",
                        "drawable", context.getPackageName());//复选框（未选中）的图片

        CustomUIConfig.clauseBaseColor=Color.parseColor("#2F4F4F");//协议的基础色
        CustomUIConfig.clauseColor=Color.parseColor("#000000");//协议的连接颜色
        CustomUIConfig.clauseCheckBoxGravity= CustomUIConfig.GravityType.TOP;//协议的复选框位置：居中对齐居顶对齐
        // Only the portrait setup sets the initial checkbox state; the landscape setup leaves this
        // field as reset() leaves it.
        CustomUIConfig.clauseCheckState=false;//协议复选框的初始化选中状态
        CustomUIConfig.clauseTextBold=false;//协议文字是否加粗
    }

    /**
     * Inflates the layout found by name through ResourceUtils.getLayoutId, with no parent, so the
     * caller attaches the view. Before returning, it shows mainDialog and switches it to its
     * return-on-login state. Every SDK request for the custom view therefore re-displays the main
     * dialog as a side effect.
     */
    public static View createCustomView(Context context, String layoutName, SCCMainDialogSCC mainDialog) {
        View view=View.inflate(context, ResourceUtils.getLayoutId(context, layoutName), null);
        //返回到主弹框
        mainDialog.show();
        mainDialog.showReturnOnSwLogin();
        return view;
    }
}
