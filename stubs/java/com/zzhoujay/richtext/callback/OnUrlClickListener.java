// Stand-in for the RichText library's callback.OnUrlClickListener (com.zzhoujay.richtext): told of
// a tapped link; true means handled, false lets the link open as usual.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
