/*
 * Non-cancelable "logging in" dialog that shows the current login account name in red and starts a
 * frame animation taken from the loading image's background.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 * 登录中提示界面
 */
public class SCCLoginingDialogSCC extends SCCBaseDialog {

    TextView title;

    public SCCLoginingDialogSCC(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "scc_v_dialog_logining"));
        title = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // An empty name is logged and replaced with a fixed guest label in the shared SConsts
        // field, so later readers of LOGIN_USERNAME see the substitute too.
        if(TextUtils.isEmpty(SConsts.LOGIN_USERNAME)){
            SCCLogger.e("登录", "error:"+SConsts.LOGIN_USERNAME);
            SConsts.LOGIN_USERNAME = "游客";
        }
        title.setText(Html.fromHtml("帐号：" + "<font color='#c30202'>"
                + SConsts.LOGIN_USERNAME + "</font>"));

        ImageView ivLoading = (ImageView) findViewById(ResourceUtils.getId(context, "iv_loading"));
        // The cast needs the layout to give iv_loading an AnimationDrawable background; any other
        // drawable throws ClassCastException here.
        AnimationDrawable loading = (AnimationDrawable) ivLoading.getBackground();
        loading.start();
    }
}
