package com.peldenia.android_apps.keeper.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.common.R;

import java.util.Locale;

public class DisplayUtils {
    private static final String TAG = "DisplayUtils";

    private DisplayUtils() {}

    /**
     * Converts a density-independent pixel (DIP) unit to a pixel (PX).
     *
     * @param context The current Context for display information.
     * @param dip     The density independent value in DIP.
     * @return Value in PX.
     */
    public static int dipToPx(Context context, int dip) {
        // Without a context the value comes back unscaled, as if the density were 1.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
            // plus 0.5 gives 5.
            return (int) (dip * density + 0.5f);
        }

        return dip;
    }

    /**
     * Converts a pixel (PX) to a density-independent pixel (DIP).
     *
     * @param px      Value in PX.
     * @param context The current Context for display information.
     * @return The density independent value in DIP.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor: at 480 dpi it is 3, so 90 px becomes 30 dp.
        return px / (metrics.densityDpi / 160f);
    }

    public static boolean hasTabletWidthAvailable(Context context) {
        // The width in dp is turned into px because getDimension returns pixels, so both sides are
        // compared in px.
        return dipToPx(context, context.getResources().getConfiguration().screenWidthDp) >= context.getResources().getDimension(R.dimen.tablet_smallest_width);
    }

    public static void turnScreenOn(Activity activity) {
        Window window = activity.getWindow();
        // These flags wake the screen, show this window over the lock screen and keep the screen
        // on while it is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams
                .FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    }

    public static boolean isScreenOn(@NonNull Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        // Any display not in STATE_OFF counts as on, including dozing; no displays at all gives
        // false.
        for (Display display : displays) {
            if (display.getState() != Display.STATE_OFF) {
                return true;
            }
        }

        return false;
    }

    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    public static boolean isRTL(@NonNull Locale locale) {
        // Direction is judged from only the first character of the locale's name, as shown in the
        // default locale.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static boolean isNightMode(Context context) {
        // Masking keeps only the night bits of uiMode, so the other mode bits do not affect the
        // check.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Convert the color resource ID to HexString format with or without alpha channel (the first two hex digits)
     *
     * @param context      - context
     * @param id           - the color resource ID
     * @param withAlphaBit - whether the alpha channel (first two hex digits) should be included in the final hexString
     * @return Returns a HexString color contains or doesn't contain the first two hex digits - alpha channel.
     */
    public static String colorResIdToHex(Context context, @ColorRes int id, boolean withAlphaBit) {
        int argb;
        if (withAlphaBit) {
            argb = ContextCompat.getColor(context, id);
            // The alpha byte comes first, so an opaque color starts with "ff".
            return "#" + Integer.toHexString(argb);
        } else {
            // Masking with 0x00FFFFFF clears the top byte, which is the alpha channel.
            argb = ContextCompat.getColor(context, id) & 0x00FFFFFF;
            return String.format(Locale.US, "#%06x", argb);
        }
    }
}
