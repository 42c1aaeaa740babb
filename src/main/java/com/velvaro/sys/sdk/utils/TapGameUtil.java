package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TapGameUtil {

    /**
     * Opens the game's page in the TapTap app; without the app, opens webUrl in a browser.
     */
    public static void updateGameAndFailToWebInTapTap(Activity activity, String tapAppId, String webUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?app_id=" + tapAppId + "&source=outer|update"));
            intent.setPackage("com.taptap");
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
