// Stand-in for the (relocated) Android support library's v4.app.ActivityCompat: hands on to the
// framework's Activity.requestPermissions and Activity.finishAffinity (checkSelfPermission comes
// from ContextCompat).
package elvovia.android.support.v4.app;

import android.app.Activity;

import elvovia.android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
