// Stand-in for the carrier one-click login SDK's ui.CustomViewCallback: the app builds a view
// (custom widget, progress view) for the SDK's page.
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.view.View;

public interface CustomViewCallback {
    View handler(Context context);
}
