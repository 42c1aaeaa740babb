/*
 * Shows a non-cancelable alert on the SDK activity whose HTML message may hold clickable links,
 * and drops calls that come too soon after the last one shown. The only state is the static
 * lastClickTime, shared by every caller, which gates each call to show.
 */
package com.elvovia.rh.sdk.vw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.util.Calendar;

/***
 * 未成年提示弹窗，带防重复点击
 */
public class Un18AgeShowAlterDialog {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    public static void show(String message, DialogInterface.OnClickListener installListener) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A call is shown only when more than 1000 ms have passed since the last shown one: shown
        // at 5000, a call at 5800 or exactly 6000 is ignored, one at 6001 is shown. Ignored calls
        // do not move lastClickTime, and its start value 0 lets the first call through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());

            // 1.创建LinearLayout对象
            LinearLayout linearLayout = new LinearLayout(ElvoViaVSDK.getInstance().getActivity());
            // 2.设置线性布局垂直排序
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textLayout.setMargins(20, 20, 20, 20);
            linearLayout.setLayoutParams(textLayout);

            // 3.创建TextView对象，并设置内容等属性
            TextView elvoViaValidView = new TextView(ElvoViaVSDK.getInstance().getActivity());
            // Auto-linking is off, so only anchors written in the HTML message become links, and
            // LinkMovementMethod makes them respond to taps.
            elvoViaValidView.setAutoLinkMask(0);
            elvoViaValidView.setLinksClickable(true);

            Spanned spText = Html.fromHtml(message);
            elvoViaValidView.setSingleLine(false);
            elvoViaValidView.setText(spText);
            elvoViaValidView.setMovementMethod(LinkMovementMethod.getInstance());
            elvoViaValidView.setLayoutParams(textLayout);
            // 4.将TextView添加至linearLayout中
            linearLayout.addView(elvoViaValidView);

            // 5.将linearLayout添加至alertDialog
            builder.setView(linearLayout);
            builder.setPositiveButton("确 定", installListener);
            builder.setTitle("提示");
            // The dialog cannot be cancelled with Back or an outside touch; the "确 定" button,
            // handled by installListener, is the way to close it.
            builder.setCancelable(false);
            builder.show();
        }

    }
}
