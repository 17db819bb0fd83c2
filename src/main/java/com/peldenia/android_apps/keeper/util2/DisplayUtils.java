/*
 * Reports whether any display is on and whether any display is dozing. It reads display states
 * from API 20 onward and falls back to PowerManager on older releases.
 */
package com.peldenia.android_apps.keeper.util2;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

public class DisplayUtils {

    /* Constants */
    private static final String TAG = "b";

    private DisplayUtils() {}

    public static boolean isScreenOn(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                // Any state other than STATE_OFF counts, so a dozing display reports the screen as
                // on, and with no displays the result is false.
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }
        return false;
    }

    //detect if the screen is off during doze mode
    public static boolean isDozing(Context context) {
        boolean isDozing = false;
        // Before API 20 no doze states are checked, so the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() == Display.STATE_DOZE || display.getState() == Display.STATE_DOZE_SUSPEND) {
                    isDozing = true;
                    break;
                }
            }
        }
        return isDozing;
    }
}
