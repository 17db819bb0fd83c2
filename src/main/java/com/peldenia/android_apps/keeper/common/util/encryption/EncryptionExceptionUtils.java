package com.peldenia.android_apps.keeper.common.util.encryption;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.utils.Consts;

public class EncryptionExceptionUtils {
    /**
     * @deprecated
     * Restarts the app using {@link Consts#appContext}; prefer {@link #restartApp(Context)}.
     */
    @Deprecated
    public static void restartApp() {
        restartApp(Consts.appContext);
    }

    /**
     * Ends the process instead of returning to the caller. With a null context it falls back to
     * System.exit(0).
     */
    public static void restartApp(Context context) {
        if (context != null) {
            Utils.finishAllAndKillProcess(context);
        } else {
            // Last resort, no Context is available
            System.exit(0);
        }
    }
}
