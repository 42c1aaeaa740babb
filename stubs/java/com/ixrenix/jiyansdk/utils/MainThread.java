// Stand-in for the carrier one-click login SDK's utils.MainThread: runs a callback on the main
// thread, at once when already there, else posted to the main looper.
package com.ixrenix.jiyansdk.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public interface MainThreadCallback {
        void handler();
    }

    public static void postIfNeed(final MainThreadCallback callback) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.handler();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.handler();
                }
            });
        }
    }
}
