/*
 * Base for borderless modal dialogs. Every constructor runs init, which drops the title, makes the
 * window fullscreen and transparent, and centres and sizes it. It also ignores outside touches and
 * swallows the back key. Subclasses get helpers for rounded fill drawables, dp-to-pixel conversion
 * and screen size. They can also look up views by resource name through ResourceUtils.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCBaseDialog extends Dialog
{
    public SCCBaseDialog(Context context)
    {
        super(context);
        // mContext has to be set before init, because onLayoutCallBack and getScreenSize read its
        // resources and window service.
        mContext=context;
        init();
    }

    public SCCBaseDialog(Context context,String layout)
    {
        super(context);
        mContext=context;
        init();
        // The layout is added only after init, because Android requires requestWindowFeature to
        // run before setContentView.
        setContentView(ResourceUtils.getLayoutId(context, layout));
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        // The window is sized here, before any content view exists, using the screen at
        // construction time.
        onLayoutCallBack();
        setCancelable(false);
        setOnCancelListener(new OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                dismiss();
            }
        });

        setOnKeyListener(new OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event)
            {
                // Consumes the first back event (repeat count 0), so back never closes the dialog.
                // Repeats and all other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
    }

    /**
     * Each radii array holds eight values, an x and y radius for each of the four corners.
     * isCircle picks 100 px corners, otherwise 10 px. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    protected ShapeDrawable circular(boolean isCircle, String color) {
        float []outerRadii;
        if(isCircle) {
            outerRadii = new float[]{100, 100, 100, 100, 100, 100, 100, 100};
        }else{
            outerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
        }


        float []innerRadii = new float[]{20,20,20,20,20,20,20,20};
        RoundRectShape rr = new RoundRectShape(outerRadii, new RectF(0,0,0,0), innerRadii );

        ShapeDrawable drawable = new ShapeDrawable(rr);

        drawable.getPaint().setColor(Color.parseColor(color));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    private boolean isscale=false;
    private float scale;
    /**
     * Density is read from the first context passed and cached. Later calls reuse it even with a
     * different context. For example, at density 2.0, size 10 gives 20.5, which truncates to 20.
     * The +0.5 rounds positive values half up.
     */
    protected int dip2px( Context c,float size)
    {
        if(isscale)
        {
            return (int)(scale*size+0.5f);
        }
        scale=c.getResources().getDisplayMetrics().density;
        isscale=true;
        return (int)(scale*size+0.5f);
    }

    protected ShapeDrawable getFilletDrawable(String color) {
        return circular(false,color);
    }

    public Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels;// 屏幕高度（像素）
        return new Point(width, height);
    }

    protected Context mContext;

    public <T extends View> T getView(String idName)
    {
        int id = ResourceUtils.getId(mContext, idName);
        // T is not checked, so a wrong T fails at the caller's assignment. An unknown id
        // gives null.
        return super.findViewById(id);
    }

    /**
     * Uses the short and long screen sides, so the size is the same in portrait and landscape. For
     * example, a 1080x2340 screen at density 3 gives px 120, width 960 and height 1170. Returns
     * {width, height}.
     */
    public int[] onLayoutCallBack() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity( Gravity.CENTER);
        int dp =40;
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        Point point = getScreenSize(mContext);
        int width = Math.min(point.x, point.y);
        int height = Math.max(point.x, point.y);
        //dialog宽度为屏幕短边减去40dp
        wlp.width = width -px;
        //dialog高度为屏幕长边的一半
        wlp.height= (height)/2;
        window.setAttributes(wlp);
        return new int[]{wlp.width, wlp.height};
    }
}
