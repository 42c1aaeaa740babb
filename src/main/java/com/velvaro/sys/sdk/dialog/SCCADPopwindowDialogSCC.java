/*
 * Shows an ad popup filled from an SCAdPopBean: a headline, a subtitle and a banner image loaded
 * by URL. Tapping the banner closes the popup and opens the web activity on the ad's url; the
 * close button just closes it. Once shown, the popup closes itself after ten seconds unless
 * dismissed first. canShow is a separate static gate that limits how many times per day it returns
 * true for the current user.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCAdPopBean;
import com.velvaro.sys.sdk.utils.AdDao;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.TimerUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

public class SCCADPopwindowDialogSCC extends SCCBaseDialog {

    private TextView mTextViewHeadline;
    private TextView mTextViewContent;
    private ImageView mBanner;
    private CheckBox mCheckbox;
    private ImageButton mClose;
    private ImageLoader mImageLoader;

    private SCAdPopBean mBean;
    private AdDao mAdDao;

    // 显示10秒后自动关闭
    private Handler mHandler = new Handler() {
        // Any message dismisses the popup; show sends only what=100, and the code is not checked.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };


    public SCCADPopwindowDialogSCC(Context context, SCAdPopBean bean) {
        super(context);
        this.mBean = bean;
        // The int overload is not overridden in SCCBaseDialog, so the window size comes from the
        // onLayoutCallBack call made in its init.
        this.setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_adpop"));
        mImageLoader = ImageLoaderFactory.getImageLoader(getContext());
        mTextViewHeadline = findViewById(ResourceUtils.getId(mContext, "tv_adpop_headline"));
        mTextViewContent = findViewById(ResourceUtils.getId(mContext, "tv_adpop_content"));
        mBanner = findViewById(ResourceUtils.getId(mContext, "ch_dialog_adpop_banner"));
        mTextViewHeadline.getPaint().setFakeBoldText(true);
        mBanner.setClickable(true);
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then starts the web page; NEW_TASK lets startActivity work when
                // mContext is not an Activity.
                SCCADPopwindowDialogSCC.this.dismiss();
                Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                intent.putExtra("url", mBean.getUrl());
                intent.putExtra("params", "?");
                intent.putExtra("url_type", 5);
                intent.putExtra("title", mBean.title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        mCheckbox = findViewById(ResourceUtils.getId(mContext, "ch_dialog_adpop_checkbox"));
        mClose = findViewById(ResourceUtils.getId(mContext, "ch_dialog_adpop_close"));
        mTextViewHeadline.setText(mBean.getTitle());
        mTextViewContent.setText(mBean.getSubTitle());
        // The same placeholder drawable covers loading, an empty URI and a failed load; results
        // are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResourceUtils.getDrawableId(context, "ch_login_account"))
                .showImageForEmptyUri(ResourceUtils.getDrawableId(context, "ch_login_account"))
                .showImageOnFail(ResourceUtils.getDrawableId(context, "ch_login_account"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mImageLoader.displayImage(mBean.getTitleIcon(), mBanner, options);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckbox.isChecked();
                SCCADPopwindowDialogSCC.this.dismiss();
            }
        });
    }

    /**
     * Stores count_day under the user's key and increments it on each true result, so a call uses
     * up a slot whether or not the popup is then shown. Trace: stored 2_D with today D gives count
     * 2, writes 3_D and returns true; the next call reads 3 and returns false; an older day or an
     * empty value resets to 1_today and returns true.
     */
    public static boolean canShow(Context context) {
        String result = UtilTools.get4Sp(context, SConsts.CUR_USERNAME + "_popup");
        if (!(TextUtils.isEmpty(result))) {
            String[] split = result.split("_");
            String resDay = split[1];
            String today = TimerUtils.getToday();
            if (today.equals(resDay)) {
                int count = Integer.parseInt(split[0]);
                if (count >= 3)//当天已展示3次，不显示了
                    return false;
                else
                    UtilTools.put2Sp(context, SConsts.CUR_USERNAME + "_popup", (count + 1) + "_" +
                            TimerUtils.getToday());//次数+1，显示
            } else {
                UtilTools.put2Sp(context, SConsts.CUR_USERNAME + "_popup", "1_" +
                        TimerUtils.getToday());//不是同一天，次数为一，显示
            }
        } else {
            UtilTools.put2Sp(context, SConsts.CUR_USERNAME + "_popup", "1_" +
                    TimerUtils.getToday());//如果为空，首次显示
        }
        return true;
    }


    @Override
    public void dismiss() {
        mCheckbox.isChecked();
        // Removing pending messages stops the ten-second timer from firing after a manual close.
        mHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // A 10000 ms delay; dismiss cancels it.
        mHandler.sendEmptyMessageDelayed(100, 10000);
    }


}
