/*
 * Base dialog for the SDK screens: its constructors call init, which strips the title, sets
 * fullscreen and a transparent background, blocks cancelling and the back key, and sizes the
 * window from the screen. It also keeps at most one tracked progress dialog, which
 * buildProgressDialog replaces and dismissProgressDialog closes. It offers helpers for rounded
 * drawables, dp conversion and looking up views by resource name.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvaro.sys.sdk.utils.LoadingDialogUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

public class SCCBaseDialog extends Dialog {
    protected Context mContext;
    protected Dialog mProgressDialog;
    private float scale;
    private boolean isscale = false;


    public SCCBaseDialog(Context context) {
        super(context);
        init(context);
    }

    public SCCBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Window features must be requested before content is set, which holds because init runs
        // from the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ALT_FOCUSABLE_IM is in the mask but not in the value, so this sets FULLSCREEN and clears
        // ALT_FOCUSABLE_IM.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        onLayoutCallBack();
        this.setCancelable(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back press; repeated events fall through, and with
                // setCancelable(false) the default back handling does not cancel either.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public Dialog buildProgressDialog(Dialog progressDialog) {
        // A previous progress dialog is dismissed only if it is showing; otherwise the reference
        // is simply replaced.
        dismissProgressDialog();
        mProgressDialog = progressDialog;
        return progressDialog;
    }

    public ProgressDialog buildProgressDialog() {
        dismissProgressDialog();
        mProgressDialog = LoadingDialogUtils.buildProgressDialog(mContext, "请稍后…",
                true);
        return (ProgressDialog) mProgressDialog;
    }

    public ProgressDialog buildProgressDialog(String message) {
        dismissProgressDialog();
        mProgressDialog = LoadingDialogUtils.buildProgressDialog(mContext, message, true);
        return (ProgressDialog) mProgressDialog;
    }

    public ProgressDialog buildProgressDialog(boolean cancelable) {
        dismissProgressDialog();
        mProgressDialog = LoadingDialogUtils.buildProgressDialog(mContext, cancelable);
        return (ProgressDialog) mProgressDialog;
    }

    /**
     * Each array holds 4 corners × (rx, ry). The value 100 rounds a small view fully; 10 gives
     * rounded corners. color must be a colour such as "#RRGGBB"; Color.parseColor throws
     * IllegalArgumentException for other text.
     */
    protected ShapeDrawable circular(boolean isCircular, String color) {
        float[] outerR = null;
        if (isCircular) {
            // 圆形
            outerR = new float[]{100, 100, 100, 100, 100, 100, 100, 100};
        } else {

            // 圆角矩形
            outerR = new float[]{10, 10, 10, 10, 10, 10, 10, 10};// 外圆角矩形
        }
        RectF inset = new RectF(0, 0, 0, 0);
        float[] innerR = new float[]{20, 20, 20, 20, 20, 20, 20, 20};// 内圆角矩形
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.parseColor(color));// 内部颜色
        drawable.getPaint().setStyle(Paint.Style.FILL);// 实心

        return drawable;

    }

    /**
     * Caches the density from the first call and ignores the context argument on later calls.
     * Adding 0.5 before the int cast rounds: 15dp at density 1.5 is 22.5 + 0.5 = 23, and 10.3dp at
     * density 1.5 is 15.45 + 0.5, which truncates to 15.
     */
    protected int dip2px(Context context, float dp) {
        if (isscale) {
            return (int) (scale * dp + 0.5f);
        } else {
            scale = context.getResources().getDisplayMetrics().density;
            isscale = true;
            return (int) (dp * scale + 0.5f);
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Rounded rectangle with corner radius 10 in the given colour.
     */
    protected ShapeDrawable getFilletDrawable(String color) {
        return circular(false, color);
    }

    /**
     * Looks up the id from its resource name; the generic result is an unchecked cast, so a
     * mismatched T fails with ClassCastException where it is assigned.
     */
    public <T extends View> T getView(String tag) {
        return super.findViewById(ResourceUtils.getId(mContext, tag));
    }

    /**
     * Width is the shorter screen side minus 40dp and height is half the longer side, so the size
     * is the same in either orientation. Example: 1080×2340 at density 3 gives a padding of 120, a
     * width of 960 and a height of 1170. Returns the size so setContentView(View) can reuse it.
     */
    public int[] onLayoutCallBack() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // 两侧共留出40dp
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                mContext.getResources().getDisplayMetrics());
        Point point = UtilTools.getScreenSize(mContext);
        int w = Math.min(point.x, point.y);
        int h = Math.max(point.x, point.y);
        lp.width = w - padding;
        lp.height = h / 2;
        window.setAttributes(lp);
        return new int[]{lp.width, lp.height};
    }

    @Override
    public void setContentView(View view) {
        // Re-applies the window size and gives the view layout params of that same size.
        int[] outInts = onLayoutCallBack();
        super.setContentView(view, new ViewGroup.LayoutParams(outInts[0], outInts[1]));
    }
}
