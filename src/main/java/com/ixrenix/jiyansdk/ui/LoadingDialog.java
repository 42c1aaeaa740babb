/*
 * Shows a modal loading dialog and keeps the dialog last shown in a static field. show dismisses
 * any previous dialog before it displays and stores the new one, and clear or destory dismiss the
 * dialog and drop the reference. The content comes from the R_layout_loaddialog layout, resolved
 * through DefaultResID, and is customized from CustomUIConfig when onCreate runs, so those
 * settings must be made before show.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * When no dialog is stored, this only resets the field to null.
     */
    public static void clear() {
        if (loadingDialog != null) {
            loadingDialog.destory();
        }
        loadingDialog = null;
    }

    /**
     * volatile, so a dialog stored on one thread is seen by other threads.
     */
    private static volatile LoadingDialog loadingDialog = null;

    public static LoadingDialog show(Activity context) {
        clear();
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        loadingDialog = dialog;
        return dialog;
    }

    /**
     * Clears the static field whichever instance it is called on, then hides and dismisses this
     * dialog.
     */
    public void destory() {
        loadingDialog = null;
        hide();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature must run before setContentView; any failure is logged, and the
            // dialog continues with its default window.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(DefaultResID.getID(DefaultResID.ResID.R_layout_loaddialog));

        // Neither outside touches nor the back key cancel the dialog, so it stays until code
        // dismisses it, for example through destory or clear.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView progressTip = (TextView) findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_tip));
        LinearLayout progressAnimateViewContainer = (LinearLayout) findViewById(DefaultResID.getID(DefaultResID
                .ResID.R_id_progress_animate_view_container));
        LinearLayout progressViewContainer = (LinearLayout) findViewById(DefaultResID.getID(DefaultResID
                .ResID.R_id_progress_view));
        // A non-null view from customProgressViewCallback replaces the whole progress view
        // container, and the method returns, so the tip and animate-view settings below are
        // skipped. A null result falls back to the default layout.
        if (CustomUIConfig.customProgressViewCallback != null) {
            View progressView = CustomUIConfig.customProgressViewCallback.handler(getContext());
            if (progressView != null) {
                progressViewContainer.removeAllViews();
                progressViewContainer.addView(progressView);
                return;
            }

        }
        if (CustomUIConfig.isHiddenProgressTip) {
            progressTip.setVisibility(View.GONE);
        }
        // An empty or null progressTip keeps the layout's own text.
        if (!TextUtils.isEmpty(CustomUIConfig.progressTip)) {
            progressTip.setText(CustomUIConfig.progressTip);
        }
        if (CustomUIConfig.customProgressAnimateViewCallback != null) {
            View progressAnimateView = CustomUIConfig.customProgressAnimateViewCallback.handler(getContext());
            if (progressAnimateView != null) {
                progressAnimateViewContainer.removeAllViews();
                progressAnimateViewContainer.addView(progressAnimateView);
            }
        }
    }

}
