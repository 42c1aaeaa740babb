/*
 * A TextView that keeps the click listener last passed to setOnClickListener, so code in the same
 * package can read it back through getOnClickListener.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PrivacyTextView extends TextView {
    private View.OnClickListener onClickListener;

    public PrivacyTextView(Context context) {
        super(context);
    }

    public PrivacyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PrivacyTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Returns null until setOnClickListener has been called, and it returns null again after
     * setOnClickListener(null).
     */
    View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is still handed to the base view so normal click handling keeps working,
        // and the field only mirrors it.
        super.setOnClickListener(l);
        this.onClickListener = l;
    }
}
