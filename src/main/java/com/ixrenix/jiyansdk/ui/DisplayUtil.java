/*
 * Converts between dp and pixels and adjusts a view's size, margins, alignment rules and gravity
 * by editing its existing LayoutParams. Every size or margin argument is taken in dp and scaled
 * through dip2px with the context's display density before it is stored. The margin helpers work
 * on any MarginLayoutParams, the alignment helpers only on RelativeLayout children and
 * setViewGravity only on LinearLayout children. Other parameter types are left unchanged, except
 * in setAlignParentLeft, which casts. All methods read view.getLayoutParams() directly, so the
 * view must already have LayoutParams, as it does after inflation into a parent.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class DisplayUtil {

    /**
     * Convert dp to pixel
     *
     * @param context
     * @param dipValue dp
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 11dp at
        // density 1.5 is 16.5, plus 0.5 is 17. Negative values are truncated toward zero instead:
        // -11dp gives -16.5 + 0.5 = -16.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Convert pixels to dips
     *
     * @param context
     * @param pxValue 像素
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 45px at density 3.0 gives 15 + 0.5, which casts to
        // 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The width is always scaled as dp, so pass a dp size and not a LayoutParams constant: -1 at
     * density 3.0 becomes -3 + 0.5 = -2.5, which casts to -2.
     */
    public static void setViewWidth(Context context, View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dip2px(context, width);
        // setLayoutParams makes the view lay out again with the changed width.
        view.setLayoutParams(lp);
    }

    /**
     * Height counterpart of setViewWidth, with the same dp scaling and the same caution about
     * LayoutParams constants.
     */
    public static void setViewHeight(Context context, View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = dip2px(context, height);
        view.setLayoutParams(lp);
    }

    /**
     * Set the length and width of view (dp)
     *
     * @param context
     * @param view
     * @param width
     * @param height
     */
    public static void setViewWidthHeight(Context context, View view, int width, int height) {
        // Both dimensions are replaced under the same dp rule before a single setLayoutParams
        // call.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dip2px(context, width);
        lp.height = dip2px(context, height);
        view.setLayoutParams(lp);
    }

    /**
     * View horizontal offset (dp)
     *
     * @param context
     * @param view
     * @param xOffset
     * @param yOffset
     */
    public static void setViewOffset(Context context, View view, int xOffset, int yOffset) {
        // Moves the view sideways without changing its total horizontal margin: the scaled offset
        // is added to the left margin and subtracted from the right one. With both margins at 0,
        // an xOffset of 10 at density 2.0 gives a left margin of 20px and a right margin of -20px.
        // Top and bottom margins are kept.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // A view whose params carry no margins is left untouched, with no error.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(marginParams.leftMargin + dip2px(context, xOffset), marginParams.topMargin,
                    marginParams.rightMargin - dip2px(context, xOffset), marginParams.bottomMargin);
            // requestLayout is needed because the margins were changed in place on the existing
            // params object.
            view.requestLayout();
        }
    }


    /**
     * LinearLayout, RelativeLayout Set top margin (unit dp)
     *
     * @param context
     * @param view
     * @param margin
     */
    public static void setMarginTop(Context context, View view, int margin) {
        // Replaces the top margin rather than adding to it; the other three margins are copied
        // from the current params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            view.setLayoutParams(linearLayoutParams);
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.setMargins(relativeParams.leftMargin, dip2px(context, margin), relativeParams.rightMargin, relativeParams.bottomMargin);
            view.requestLayout();
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(marginParams.leftMargin, dip2px(context, margin), marginParams.rightMargin, marginParams.bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * LinearLayout, RelativeLayout Add top margin (unit dp)
     *
     * @param context
     * @param view
     * @param margin
     */
    public static void addMarginTop(Context context, View view, int margin) {
        // Unlike setMarginTop, this accumulates: each call adds the scaled value to the current
        // top margin. Two calls with 8 at density 2.0 raise the margin by 32px in total.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            view.setLayoutParams(linearLayoutParams);
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.setMargins(relativeParams.leftMargin, relativeParams.topMargin + dip2px(context, margin), relativeParams.rightMargin, relativeParams.bottomMargin);
            view.requestLayout();
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin + dip2px(context, margin),
                    marginParams.rightMargin, marginParams.bottomMargin);
            view.requestLayout();
        }
    }


    /**
     * Sets the left margin to the scaled dp value and keeps the other three; params without
     * margins are ignored.
     */
    public static void setMarginLeft(Context context, View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            view.setLayoutParams(linearLayoutParams);
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.setMargins(dip2px(context, margin), relativeParams.topMargin, relativeParams.rightMargin, relativeParams.bottomMargin);
            view.requestLayout();
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(dip2px(context, margin), marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Right-margin counterpart of setMarginLeft, with the same branch order and replacement
     * behaviour.
     */
    public static void setMarginRight(Context context, View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            view.setLayoutParams(linearLayoutParams);
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.setMargins(relativeParams.leftMargin, relativeParams.topMargin, dip2px(context, margin), relativeParams.bottomMargin);
            view.requestLayout();
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, dip2px(context, margin), marginParams.bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Bottom-margin counterpart; the scaled value replaces the current bottom margin rather than
     * adding to it.
     */
    public static void setMarginBottom(Context context, View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            view.setLayoutParams(linearLayoutParams);
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.setMargins(relativeParams.leftMargin, relativeParams.topMargin, relativeParams.rightMargin, dip2px(context, margin));
            view.requestLayout();
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, dip2px(context, margin));
            view.requestLayout();
        }
    }


    /**
     * Align layout to the left
     *
     * @param commonView
     */
    public static void setAlignParentLeft(View commonView) {
        // The cast throws ClassCastException unless the parent supplied
        // RelativeLayout.LayoutParams, so call this only on RelativeLayout children.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonView.getLayoutParams();
        // From API 17 the start and end rules exist alongside left and right. The end and right
        // rules are removed because a leftover right rule, together with the new left rule, would
        // stretch the view between both parent edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Below API 17 only ALIGN_PARENT_LEFT is added, because removeRule is not available
            // there; any existing right rule stays.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        commonView.setLayoutParams(layoutParams);
    }

    public static void removeLayoutRule(View v, int ruleVerb) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Does nothing for views outside a RelativeLayout, or below API 17, where removeRule does
        // not exist.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rlp.removeRule(ruleVerb);
                v.setLayoutParams(rlp);
            }
        }
    }

    /**
     * Get screen width
     *
     * @param context
     * @return Screen width (unit px)
     */
    static int getScreenWidth(Context context) {
        // Returns pixels, not dp; pass the result through px2dip before comparing it with the dp
        // values used by the other helpers.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Get screen height
     *
     * @param context
     * @return Screen height (unit px)
     */
    public static int getScreenHeight(Context context) {
        // Height in pixels, taken from the same resource display metrics as getScreenWidth.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Set the layout gravity of a view inside a LinearLayout
     *
     * @param view
     * @param gravity Gravity value, such as Gravity.LEFT | Gravity.TOP
     */
    public static void setViewGravity(View view, int gravity) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // android RelativeLayout does not actually have a gravity parameter
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            // Views in any other kind of parent are left unchanged.
            return;
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
        linearLayoutParams.gravity = gravity;
        view.setLayoutParams(linearLayoutParams);
        // The new gravity takes effect on the parent's next layout pass, which requestLayout
        // schedules.
        view.requestLayout();
    }

}
