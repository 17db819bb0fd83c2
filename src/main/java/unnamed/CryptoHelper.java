/*
 * Static hooks that restart the app process or end it outright.
 */
package unnamed;

import android.content.Context;

public class CryptoHelper {

    public static void init(Context context) {
        AppHelper.restartProcess(context);
    }

    public static void exitApp() {
        System.exit(0);
    }
}
