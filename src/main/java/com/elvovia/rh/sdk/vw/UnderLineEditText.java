/*
 * An EditText with a transparent background and a grey 2-pixel line drawn across its bottom.
 */
package com.elvovia.rh.sdk.vw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field drawn with a line under it instead of a box.
 */
public class UnderLineEditText extends EditText {

	private final Paint linePaint = new Paint();

	/**
	 * Only the attribute-set constructor exists, the one used for XML inflation.
	 */
	public UnderLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#cccccc"));
		linePaint.setStrokeWidth(2);
		// The transparent background removes the default box.
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int y = getHeight() - 1;
		// The canvas is shifted by the horizontal scroll, so adding getScrollX keeps the line
		// under the visible width when text scrolls.
		canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
	}
}
