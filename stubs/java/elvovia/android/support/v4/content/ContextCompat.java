// Stand-in for the (relocated) Android support library's v4.content.ContextCompat: hands on to the
// framework's Context.checkSelfPermission.
package elvovia.android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkSelfPermission(permission);
    }
}
