// Stand-in for the carrier one-click login SDK's ui.TipDialog: a plain error tip with one button.
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class TipDialog {

    public static void showError(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("确定", listener)
                .show();
    }
}
