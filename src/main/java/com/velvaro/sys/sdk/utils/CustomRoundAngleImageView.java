/*
 * An ImageView that clips its image to a rectangle with separately rounded corners. The corner
 * radii are read from styled attributes when the view is built, onLayout stores the view's size,
 * and onDraw builds a path from the radii and size and clips the canvas before the image is drawn.
 * If the radii do not fit the current size, the image is drawn unclipped.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomRoundAngleImageView extends ImageView {

    /**
     * Doubles as a marker for an unset corner. A corner that resolves to 0, whether left out or
     * set to 0 on purpose, takes the general radius instead.
     */
    private int defaultRadius = 0;

    private int radius = this.defaultRadius;
    private int leftTopRadius = this.defaultRadius;
    private int rightTopRadius = this.defaultRadius;
    private int rightBottomRadius = this.defaultRadius;
    private int leftBottomRadius = this.defaultRadius;
    private float width;
    private float height;

    public CustomRoundAngleImageView(Context context) {
        // This chains to the two-argument constructor and then to the three-argument one, so init
        // runs three times here. Each run reads the same attributes and gives the same radii.
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        // Before API 18, hardware acceleration does not support Canvas.clipPath, so the view draws
        // in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The attribute array and its indices are looked up by name through ResourceUtils.
        // getDimensionPixelOffset rounds each value down to whole pixels and returns defaultRadius
        // for an attribute that is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceUtils.getStyleableArrayId(context,
                "Custom_Round_Image_View"));
        radius = typedArray.getDimensionPixelOffset(ResourceUtils.getStyleable(context,
                "Custom_Round_Image_View_radius"), defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(ResourceUtils.getStyleable(context,
                "Custom_Round_Image_View_left_top_radius"), defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(ResourceUtils.getStyleable(context,
                "Custom_Round_Image_View_right_top_radius"), defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(ResourceUtils.getStyleable(context,
                "Custom_Round_Image_View_right_bottom_radius"), defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(ResourceUtils.getStyleable(context,
                "Custom_Round_Image_View_left_bottom_radius"), defaultRadius);

        SCCLogger.e("radius --> " + radius);
        SCCLogger.e("leftTopRadius --> " + leftTopRadius);
        SCCLogger.e("rightTopRadius --> " + rightTopRadius);

        // corners left at the default fall back to the general radius
        if (defaultRadius == leftTopRadius) leftTopRadius = radius;
        if (defaultRadius == rightTopRadius) rightTopRadius = radius;
        if (defaultRadius == rightBottomRadius) rightBottomRadius = radius;
        if (defaultRadius == leftBottomRadius) leftBottomRadius = radius;

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: left-top 10, left-bottom 20, right-top 5, right-bottom 15 give maxHorRadius 35
        // and maxVerRadius 30. The image is clipped only if width is at least 35 and height is
        // greater than 30.
        int maxHorRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int maxVerRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width < maxHorRadius || height <= maxVerRadius) {
            super.onDraw(canvas);
            return;
        }
        Path path = new Path();

        // The path starts where the top-left curve ends and runs down the left side, across the
        // bottom, up the right side and back along the top. Each corner is a quadratic curve whose
        // control point is the corner itself.
        path.moveTo(leftTopRadius, 0);
        // left top
        path.quadTo(0, 0, 0, leftTopRadius);
        path.lineTo(0, height - leftBottomRadius);
        // left bottom
        path.quadTo(0, height, leftBottomRadius, height);
        path.lineTo(width - rightBottomRadius, height);
        // right bottom
        path.quadTo(width, height, width, height - rightBottomRadius);
        path.lineTo(width, rightTopRadius);
        // right top
        path.quadTo(width, 0, width - rightTopRadius, 0);
        path.lineTo(leftTopRadius, 0);

        // The clip must be set before super.onDraw so that the image is drawn only inside the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached for onDraw. Before the first layout both values are 0, so the height
        // check sends onDraw down the unclipped branch.
        width = getWidth();
        height = getHeight();
    }
}
