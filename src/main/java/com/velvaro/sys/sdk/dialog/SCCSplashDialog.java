/*
 * Shows a full-screen, transparent splash dialog for a given time and then closes it. show(long)
 * posts a delayed runnable that calls cancel(). cancel() removes that runnable, dismisses when it
 * can, and then notifies the SDK's splash listener.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.listener.SCCSplashListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCSplashDialog extends Dialog {

    private Activity mContext;
    private Handler mHandler;

    public SCCSplashDialog(Activity context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtils.getLayoutId(context, "pj_dialog_splash"));
        mHandler = new Handler();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    @Override
    public void cancel() {
        try {
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception e) {
        }
        // The real cancel runs only while the dialog is showing and the activity is not finishing.
        // The listener below is notified either way, once per call.
        if (isShowing() && mContext != null && !mContext.isFinishing()) {
            super.cancel();
        }
        SCCSplashListener listener = ElvoViaCenterSDK.getSplashListener();
        if (listener != null) {
            listener.onSplashComplete();
        }
    }

    public void show(long showTime) {
        if (mContext != null) {
            super.show();
            // A time of zero or less shows the splash with no auto close; a null activity shows
            // nothing at all.
            if (showTime > 0) {
                mHandler.postDelayed(mRunnable, showTime);
            }
        }
    }
}
