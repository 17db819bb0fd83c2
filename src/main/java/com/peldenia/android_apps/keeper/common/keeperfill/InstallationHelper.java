/*
 * Checks and switches the device-side pieces the fill feature needs: an input method from this
 * app's package, support for the accessibility settings screen, a large enough non-BlackBerry
 * screen and the stored "enable_fastfill" flag. activateFastFill ties these together. It starts
 * the accessibility service, opens the tour when setup is incomplete, then stores the enabled flag
 * through setKeeperFillEnabled, which records true only when the keyboard is present. The
 * "accessibility_skipped" flag is read and written through a pair of overloads.
 */
package com.peldenia.android_apps.keeper.common.keeperfill;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.autofill.KeeperAutofillUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.reference.activity.TourActivityReference;
import com.peldenia.android_apps.keeper.common.reference.keeperfill.FastFillInputMethodServiceReference;
import com.peldenia.android_apps.keeper.common.reference.keeperfill.MainServiceReference;
import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.common.util.Platform;

import java.util.List;
import java.util.Objects;

public class InstallationHelper {
    private static final String TAG = "InstallationHelper";
    private static final String FASTFILL_INPUTMETHOD_SERVICE = "com.peldenia.android_apps.keeper/.fastfill.FastFillInputMethodService";

    public static boolean isKeeperFillKeyboardInstalled(Context context) {
        // True if any enabled input method belongs to this app's package. A SecurityException
        // while listing is swallowed and reported as not installed.
        boolean keyboardInstalled = false;
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> inputMethods = inputMethodManager.getEnabledInputMethodList();
            for (InputMethodInfo inputMethod : inputMethods) {
                if (inputMethod.getPackageName().equals(context.getPackageName())) {
                    keyboardInstalled = true;
                }
            }
        } catch (SecurityException ignored) { }

        return keyboardInstalled;
    }

    public static boolean isDrawOverAppEnabled(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isLegacyKeeperFillValidated(Context context) {
        // Requires a supported screen and an activity on the device that handles the accessibility
        // settings action.
        return !isKeyboardUnsupported(context) && new Intent("android.settings.ACCESSIBILITY_SETTINGS").resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    public static boolean isKeyboardUnsupported(Context context) {
        float smallestScreenWidth = context.getResources().getDimension(R.dimen.keeperfill_smallest_screen_size_width);
        float smallestScreenHeight = context.getResources().getDimension(R.dimen.keeperfill_smallest_screen_size_height);
        // Compares the real screen size against minimum sizes taken from dimension resources
        // rather than from code.
        boolean isUnsupportedHardware = !DeviceUtils.isRealScreenSizeAtLeast(context, smallestScreenWidth, smallestScreenHeight);
        return isUnsupportedHardware || Platform.getPlatform().equals(Platform.BLACKBERRY);
    }

    public static boolean isLegacyKeeperFillReady(Context context) {
        return isLegacyKeeperFillValidated(context) && isKeeperFillKeyboardInstalled(context);
    }

    public static void activateFastFill(Context context, boolean shouldSkipTour) {
        activateFastFill(context, shouldSkipTour, false);
    }

    public static void activateFastFill(Context context, boolean shouldSkipTour, boolean shouldTrackEnabledEvent) {
        if (context == null) {
            return;
        }
        startKeeperFillAccessibilityService(context);

        boolean autofillSupported = KeeperAutofillUtils.isAutofillSupported(context);
        boolean autofillSet = KeeperAutofillUtils.isAutofillEnabled(context);
        // showTour already includes !shouldSkipTour, so passing true skips the tour in every case.
        // Otherwise the tour opens when legacy fill is not ready, or when autofill is supported
        // but off.
        boolean showTour = autofillSupported && !autofillSet && !shouldSkipTour;

        if ((!shouldSkipTour && !isLegacyKeeperFillReady(context)) || showTour) {
            context.startActivity(createKeeperFillTourIntent(context, shouldTrackEnabledEvent));
        }
        // Runs after the tour is launched, and stores nothing if the keyboard is not yet enabled.
        setKeeperFillEnabled(context, true);
    }

    public static void startKeeperFillAccessibilityService(Context context) {
        Objects.requireNonNull(context);
        context.startService(new Intent(context, MainServiceReference.ACCESSIBILITY_SERVICE_CLASS));
    }

    public static Intent createKeeperFillTourIntent(Context context, boolean shouldTrackEnabledEvent) {
        Objects.requireNonNull(context);
        Intent intent = new Intent(context, TourActivityReference.ACTIVITY_CLASS);
        // Needed because the context may be the application context, and starting an activity from
        // outside an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("track_enabled_event", shouldTrackEnabledEvent);

        return intent;
    }

    public static void setKeeperFillEnabled(Context context, boolean enabled) {
        // Disabling always persists. Enabling persists only when the keyboard is installed, since
        // isLegacyKeeperFillReady also requires the keyboard.
        if (isLegacyKeeperFillReady(context) || !enabled || isKeeperFillKeyboardInstalled(context)) {
            Database.setBooleanSetting("enable_fastfill", enabled);
        }
    }

    public static boolean isKeeperFillEnabled() {
        return Database.getBooleanSetting("enable_fastfill");
    }

    public static boolean isKeeperFillInputMethodSelected(Context context) {
        String currentInputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The secure setting holds the current IME as a flattened component name, which is
        // compared with this app's input method component.
        ComponentName selectedImeName = ComponentName.unflattenFromString(currentInputMethod);
        ComponentName fillImeName = new ComponentName(context, FastFillInputMethodServiceReference.INPUT_METHOD_SERVICE_CLASS);

        return fillImeName.equals(selectedImeName);
    }

    public static String getImeId(final Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Searches every installed input method, not only the enabled ones, and returns the first
        // one from this package.
        for (InputMethodInfo inputMethod : imm.getInputMethodList()) {
            // Only need to look for installed implementation of IME
            if (inputMethod.getPackageName().equals(context.getPackageName())) {
                return inputMethod.getId();
            }
        }

        // Return default implementation of IME if can't find implementation in device
        return FASTFILL_INPUTMETHOD_SERVICE;
    }

    public static boolean accessibilitySkipped() {
        return Database.getBooleanSetting("accessibility_skipped");
    }

    public static void accessibilitySkipped(boolean skipped) {
        Database.setBooleanSetting("accessibility_skipped", skipped);
    }
}
