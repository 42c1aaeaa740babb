/*
 * Shows a non-cancelable alert with the title "提示" and one confirm button that runs the caller's
 * listener, over a message parsed as HTML whose links can be tapped. Both overloads build the same
 * white vertical layout holding a single TextView. The first uses the given context, and the
 * second uses the activity from ElvoViaCenterSDK.getActivity(). They share the static
 * lastClickTime, so a call from either overload within MIN_CLICK_DELAY_TIME of the last shown
 * dialog does nothing.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import java.util.Calendar;

public class SCCUn18AgeShowAlterDialog
{

    /**
     * Minimum gap in milliseconds between two shown dialogs. The test is strictly greater, so a
     * call exactly 1000 ms after the last one is also skipped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by both overloads and every caller in the process. At 0, the first call passes, since
     * current epoch milliseconds far exceed 1000.
     */
    private static long lastClickTime = 0L;

    public static void show(Context context, String message, DialogInterface.OnClickListener okListener)
    {
        // Wall-clock time: if the system clock is set backwards, the difference goes negative and
        // calls are skipped until the gap exceeds 1000 ms again.
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        // Example: dialog shown at t=5000; a call at 5800 gives 800 and is ignored, and a call at
        // 6001 gives 1001, shows a dialog and sets lastClickTime to 6001.
        if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME)
        {
            // Recorded before the dialog is built, so the next second is blocked even if building
            // or showing throws.
            lastClickTime = curClickTime;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            // One params object serves both the layout and the TextView; setMargins takes raw
            // pixels, not density-independent units.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.setMargins(20, 20, 20, 20);
            layout.setLayoutParams(linearParams);
            TextView msgText = new TextView(context);
            // A mask of 0 stops plain URLs in the text from being linked, so only anchor tags in
            // the HTML become links.
            msgText.setAutoLinkMask(0);
            msgText.setLinksClickable(true);
            Spanned spannedMsg = Html.fromHtml(message);
            msgText.setSingleLine(false);
            msgText.setText(spannedMsg);
            // Without LinkMovementMethod the link spans would render but not respond to taps.
            msgText.setMovementMethod(LinkMovementMethod.getInstance());
            msgText.setLayoutParams(linearParams);
            layout.addView(msgText);
            builder.setView(layout);
            builder.setPositiveButton("确 定", okListener);
            builder.setTitle("提示");
            // With back-press cancel off and only a positive button, the user can close the dialog
            // only with that button.
            builder.setCancelable(false);
            builder.show();
        }
    }

    public static void show(String message, DialogInterface.OnClickListener okListener)
    {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME)
        {
            lastClickTime = curClickTime;
            // ElvoViaCenterSDK.getActivity() is called separately for the builder, the layout and
            // the TextView, so all three rely on it returning a usable activity each time.
            AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaCenterSDK.getActivity());

            LinearLayout layout = new LinearLayout(ElvoViaCenterSDK.getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.setMargins(20, 20, 20, 20);
            layout.setLayoutParams(linearParams);
            TextView msgText = new TextView(ElvoViaCenterSDK.getActivity());
            msgText.setAutoLinkMask(0);
            msgText.setLinksClickable(true);
            Spanned spannedMsg = Html.fromHtml(message);
            msgText.setSingleLine(false);
            msgText.setText(spannedMsg);
            msgText.setMovementMethod(LinkMovementMethod.getInstance());
            msgText.setLayoutParams(linearParams);
            layout.addView(msgText);
            builder.setView(layout);
            builder.setPositiveButton("确 定", okListener);
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.show();
        }
    }

}
