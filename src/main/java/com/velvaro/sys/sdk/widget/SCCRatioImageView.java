/*
 * An ImageView that sizes one side from the other using a width-to-height ratio, set from the
 * "ratio" attribute or from setRatio. onMeasure turns the free side's spec into EXACTLY before
 * handing both to ImageView; padding is left out of the ratio and added back afterwards.
 */
package com.velvaro.sys.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCRatioImageView extends ImageView {
    /**
     * Width divided by height; 0 leaves measuring to ImageView as is.
     */
    private float ratio = 0.0f;

    public SCCRatioImageView(Context context) {
        this(context, null);
    }

    public SCCRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCCRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are looked up by name in the RatioRelativeLayout styleable; if that array is
        // not found, ratio stays 0.
        final int[] styleableArrayId= ResourceUtils.getStyleableArrayId(context, "RatioRelativeLayout");
        if(styleableArrayId !=null ){
            final TypedArray a = context.obtainStyledAttributes(attrs, styleableArrayId);
            if (a.hasValue(ResourceUtils.getStyleableId(context,"ratio"))) {
                ratio = a.getFloat(ResourceUtils.getStyleableId(context,"ratio"), 0.0f);
            }
            a.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // Example: exact width 300, padding 10 on each side, ratio 1.5. Content width is 280, and
        // 280/1.5+0.5 = 187.2 gives 187; with 20 of padding added, the height becomes exactly 207.
        if ((widthSpecMode == MeasureSpec.EXACTLY) && (heightSpecMode != MeasureSpec.EXACTLY) && (ratio != 0)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width / ratio + 0.5f) + getPaddingTop()+getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if ((widthSpecMode != MeasureSpec.EXACTLY) && (heightSpecMode == MeasureSpec.EXACTLY) && (ratio != 0)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(height * ratio + 0.5f) + getPaddingLeft()+getPaddingRight(), MeasureSpec.EXACTLY);
        } else if ((widthSpecMode == MeasureSpec.EXACTLY) && (heightSpecMode == MeasureSpec.EXACTLY) && (ratio != 0)) {
            //直接以宽为基准
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width / ratio + 0.5f) + getPaddingTop()+getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        // If neither side is exact, or ratio is 0, the specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect at the next measure; this method does not request a layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
