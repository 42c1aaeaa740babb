/*
 * Application subclass whose onCreate does nothing beyond the superclass call.
 */
package com.elvovia.center.demo;

import android.app.Application;

public class TestApplication extends Application {

    private static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
