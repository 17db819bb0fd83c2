/*
 * Static helpers for screen measurements, display state, text direction, colour strings and
 * screenshot protection of activity windows, dialogs and toasts. Size queries depend on the
 * platform level: when CoreUtils.hasAndroid12() holds, getDisplaySize(Activity, int) reads the
 * window metrics and subtracts system-bar insets. Otherwise it falls back to getDisplaySizeApi21,
 * which reads the default display and swaps width and height when the requested orientation
 * differs from the current one. The screenshot helpers check preventScreenshots before applying
 * FLAG_SECURE or the FlagSecureHelper variants, and that method reads the prevent_screenshots
 * setting again on every call. The class keeps no state.
 */
package com.peldenia.android_apps.keeper.utilsui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.cwac.FlagSecureHelper;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.CoreUtils;

import java.util.Locale;

public class DisplayUtils {

    private static final String TAG = "DisplayUtils";

    /**
     * Private so that the class is used only through its static methods.
     */
    private DisplayUtils() {
    }

    public static int dipToPx(Context context, int dipValue) {
        // With no context there is no density to use, so the dip value comes back unchanged, as if
        // the density were 1.
        if (context == null) {
            return dipValue;
        }

        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5, truncated to 28 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float convertPixelsToDp(float pxValue, Context context) {
        // Divides by densityDpi / 160, where 160 dpi is the baseline density; at 480 dpi, 300 px
        // becomes 300 / 3 = 100 dp. Unlike dipToPx, this neither rounds nor accepts a null
        // context.
        return pxValue / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static boolean hasTabletWidthAvailable(Context context) {
        // Converts the current window width from dp to px so it can be compared with the
        // dimension, which getDimension also returns in px; for example, 600 dp at density 2 gives
        // 1200 px.
        int diff = dipToPx(context, context.getResources().getConfiguration().screenWidthDp);
        return diff >= context.getResources().getDimension(R.dimen.tablet_smallest_width);
    }

    public static void turnScreenOn(Activity activity) {
        // All five flags are set in one call, so the window can show over the keyguard, wake the
        // screen and keep it on while it is visible.
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        );
    }

    public static boolean isScreenOn(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Returns true at the first display whose state is anything other than STATE_OFF, so
        // dozing or unknown states count as on; with no displays it returns false.
        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    public static boolean isRTL(Locale locale) {
        // Direction is judged by the Unicode directionality of the first character of the locale's
        // display name; both the plain and the Arabic right-to-left classes count.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static boolean isNightMode(Context context) {
        // The mask keeps only the night bits of uiMode, so other fields packed into uiMode, such
        // as the UI type, do not affect the result.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String colorResIdToHex(Context context, int colorResId, boolean includeOpacity) {
        if (includeOpacity) {
            // The full ARGB int is printed, for example #ff2196f3; toHexString drops leading
            // zeros, so a colour with low alpha gives fewer than eight digits.
            return "#" + Integer.toHexString(ContextCompat.getColor(context, colorResId));
        } else {
            // The alpha byte is masked off and %06x pads to six digits, so 0xff0000ff becomes
            // #0000ff.
            return String.format(Locale.US, "#%06x", ContextCompat.getColor(context, colorResId) & 0x00ffffff);
        }
    }

    public static Point getDisplaySize(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // Passes the current orientation, so the fallback path never swaps width and height for
        // this overload.
        return getDisplaySize(activity, configuration.orientation);
    }

    public static Point getDisplaySize(Activity activity, int windowOrientation) {
        // On this path windowOrientation is ignored. Insets are measured ignoring visibility, so
        // hidden system bars still count: bounds of 1080x2400 with a top inset of 80 and a bottom
        // inset of 48 give 1080x2272.
        if (CoreUtils.hasAndroid12()) {
            WindowManager windowManager = activity.getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());
            Rect bounds = windowMetrics.getBounds();

            int width = bounds.width();
            int height = bounds.height();

            int horizontalInsets = insets.left + insets.right;
            int verticalInsets = insets.top + insets.bottom;

            return new Point(
                    width - horizontalInsets,
                    height - verticalInsets);
        }

        return DisplayUtils.getDisplaySizeApi21(activity, windowOrientation);
    }

    @Deprecated
    public static Point getDisplaySize(Context context) {
        // Always takes the older display path, whatever the platform level, and asks for the
        // current orientation, so no swap happens.
        return getDisplaySize(context, getOrientation(context));
    }

    private static Point getDisplaySize(Context context, int windowOrientation) {
        return getDisplaySizeApi21(context, windowOrientation);
    }

    private static Point getDisplaySizeApi21(Context context, int windowOrientation) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        // getSize fills the point with the display size in its current orientation.
        display.getSize(size);

        // the requested orientation differs from the current one, so swap width and height
        int currentOrientation = getOrientation(context);
        // For example, a portrait size of 1080x2340 requested for landscape comes back as
        // 2340x1080.
        if (windowOrientation != currentOrientation) {
            return new Point(size.y, size.x);
        }

        return size;
    }

    public static float getDpScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float pixelHeight = metrics.heightPixels;
        float pixelDensity = metrics.density;
        float pixelWidth = metrics.widthPixels;
        // Divides the width in pixels by the density: 1080 px at density 3 gives 360 dp.
        float dpWidth = pixelWidth / metrics.density;

        return dpWidth;
    }

    public static float getDpScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Same conversion for the height: 2340 px at density 3 gives 780 dp.
        return metrics.heightPixels / metrics.density;
    }

    public static void setScreenPreferences(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }

        boolean shouldPreventSceenshots = preventScreenshots(activity);

        if (shouldPreventSceenshots) {
            // Passing FLAG_SECURE as both value and mask sets that flag and leaves the other flags
            // alone; when the setting is off, the flag is not cleared here.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void setScreenPreferences(Dialog dialog) {
        // The setting is read through the dialog's own context, and FlagSecureHelper does the
        // securing.
        boolean shouldPreventSceenshots = DisplayUtils.preventScreenshots(dialog.getContext());

        if (shouldPreventSceenshots) {
            FlagSecureHelper.markDialogAsSecure(dialog);
        }
    }

    /**
     * Readies the window of a dialog whose content draws its own card: the screenshot setting
     * applies, and the window itself shows no background.
     */
    public static void configureDialogWindow(Dialog dialog) {
        setScreenPreferences(dialog);
        // The background is replaced only when the dialog has a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    public static Toast makeSecureToast(Context context, String message, int duration) {
        // When the setting is on, FlagSecureHelper builds the toast; otherwise a plain
        // Toast.makeText toast is returned.
        if (preventScreenshots(context)) {
            return FlagSecureHelper.makeSecureToast(context, message, duration);
        } else {
            return Toast.makeText(context, message, duration);
        }
    }

    public static Toast makeSecureCenteredToast(Context context, String message, int duration) {
        Toast toast;
        if (preventScreenshots(context)) {
            toast = FlagSecureHelper.makeSecureToast(context, message, duration);
        } else {
            toast = Toast.makeText(context, message, duration);
        }

        // Gravity is applied to whichever toast was built, centring it with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast makeSecureToast(Context context, int resId, int duration) {
        // Same choice as the String overload, but the message comes from a string resource id.
        if (preventScreenshots(context)) {
            return FlagSecureHelper.makeSecureToast(context, resId, duration);
        } else {
            return Toast.makeText(context, resId, duration);
        }
    }

    public static boolean preventScreenshots(Context context) {
        // A new SettingsProvider is built on each call, so every call reads the current value of
        // prevent_screenshots.
        SettingsProvider settingsProvider = new SettingsProvider(context);
        return settingsProvider.getSettings().getBoolean("prevent_screenshots");
    }

    private static int getOrientation(Context context) {
        // Returns the orientation of the current configuration, which getDisplaySizeApi21 compares
        // with the requested one.
        return context.getResources().getConfiguration().orientation;
    }
}
