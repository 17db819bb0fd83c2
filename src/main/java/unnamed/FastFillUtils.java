/*
 * Static helpers that check and change whether this app's accessibility service and input method
 * are enabled, and keep the feature's flags in the store behind DatabaseManager. Readiness
 * requires three things: the device is supported, the service appears in the enabled-services
 * list, and the app's input method is enabled. setFastFillEnabled stores true only once that
 * holds. Writes to secure system settings happen only when WRITE_SECURE_SETTINGS is granted. After
 * enabling the service, the code polls up to five times, one second apart, and does so on a new
 * thread when called from the main thread. launchFastFillSetup ties these steps together and opens
 * a tour screen when setup is incomplete.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.TourActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.WRITE_SECURE_SETTINGS;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class FastFillUtils {
    private static final String TAG = "baw";
    /**
     * Checking the box stores the inverse under "fastfillActivateAlert_shouldShow", so a checked
     * box stops the activation alert from being offered again.
     */
    private static CompoundButton.OnCheckedChangeListener alertCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            savePreference("fastfillActivateAlert_shouldShow", !isChecked);

        }
    };


    public static boolean isInputMethodEnabled(@NonNull Context context) {
        boolean isEnabled = false;
        try {
            // A SecurityException here leaves the result false.
            List<InputMethodInfo> inputMethods = ((InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
            // The loop does not stop at a match; the result is true if any enabled input method
            // belongs to this package.
            for (InputMethodInfo method : inputMethods) {
                if (method.getPackageName().equals(context.getPackageName())) {
                    isEnabled = true;
                }
            }
        } catch (SecurityException se) {

        }
        return isEnabled;
    }

    public static boolean canDrawOverlays(@NonNull Context context) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret = Settings.canDrawOverlays(context);
        }
        return ret;
    }

    public static boolean isAccessibilityEnabledForApp(@NonNull Context context) {
        int accessibilityEnabled = 0;
        try {
            // If the setting is missing or unreadable, accessibilityEnabled stays 0 and the method
            // returns false without reading the services list.
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException | SecurityException ex) {
        }
        final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String services = "";
            try {
                services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            } catch (SecurityException se) {

            }
            if (!TextUtils.isEmpty(services)) {
                mStringColonSplitter.setString(services);
                // The services setting is a colon-separated list of flattened component names.
                // Each entry is compared case-insensitively with the package name, a slash, and
                // MainService's full class name.
                while (mStringColonSplitter.hasNext()) {
                    String componentName = mStringColonSplitter.next();
                    if (componentName.equalsIgnoreCase(context.getPackageName() + "/" + MainService.class.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the device is compatible with FastFill.
     *
     * @return boolean if device is compatible with FastFill
     */
    public static boolean isAccessibilitySupported(@NonNull Context context) {
        // All three must hold: the screen meets both minimum dimensions, the brand is not the
        // excluded one, and some activity resolves the accessibility settings intent.
        return DeviceInfo.hasMinScreenSize(context, context.getResources().getDimension(R.dimen.activate_min_height), context.getResources().getDimension(R.dimen.activate_min_width))
                && !DeviceBrand.detect().equals(DeviceBrand.BLACKBERRY)
                && new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    public static boolean isFastFillReady(@NonNull Context context) {
        return isAccessibilitySupported(context) && isAccessibilityEnabledForApp(context) && isInputMethodEnabled(context);
    }

    public static boolean maybeShowActivateAlert(ResultsActivity context) {
        boolean accessibilitySupported = AutofillUtils.meetsMinimumVersion();
        // The alert is wanted when the feature flag is off, the OS version is high enough, the
        // device is supported and the user has not opted out. readPreference defaults to true, so
        // the alert is offered until the user opts out.
        boolean shouldShow = !isFastFillEnabled() && accessibilitySupported && FastFillUtils.isAccessibilitySupported(context) && readPreference("fastfillActivateAlert_shouldShow");
        boolean promptEnableAutofill = AutofillUtils.shouldPromptEnableAutofill(context);
        if (shouldShow || promptEnableAutofill) {
            // A missing timestamp defaults to 0, the epoch, so the first call always passes the
            // check. toDays truncates, so 7.9 days gives 7 and fails, which means at least 8 full
            // days must pass between dialogs.
            Date previousDate = new Date((long) DatabaseManager.getSetting("fastfill_activate_alert_time_shown", 0L));
            Date currentDate = new Date();
            long diff = currentDate.getTime() - previousDate.getTime();
            if (TimeUnit.MILLISECONDS.toDays(diff) > 7) {
                DialogHelper.showFormFillSetupDialog(context, alertCheckedListener);
                // The time is stored only when the dialog is shown, so a call that returns false
                // does not restart the interval.
                DatabaseManager.putSetting("fastfill_activate_alert_time_shown", new Date().getTime());
                return true;
            }
        }
        return false;
    }

    public static void savePreference(@NonNull final String preference, boolean value) {
        DatabaseManager.putBoolean(preference, value);
    }

    public static boolean readPreference(@NonNull final String preference) {
        // A preference that was never written reads as true.
        return DatabaseManager.getBoolean(preference, true);
    }

    public static void startFastFillService(Context context, boolean skipTour) {
        launchFastFillSetup(context, skipTour, false);
    }

    public static void launchFastFillSetup(@Nullable Context context, boolean skipTour, boolean trackEnabledEvent) {
        if (context == null) {
            return;
        }
        // The service is started and settings writes are attempted before any readiness check.
        // Writes without the permission are skipped silently.
        context.startService(new Intent(context, MainService.class));
        enableAccessibilityAndInputMethod(false, context);
        boolean autofillSupported = AutofillUtils.isAutofillSupported(context);
        boolean autofillEnabled = AutofillUtils.isAutofillEnabled(context);
        boolean needsSetup = autofillSupported && !autofillEnabled;
        // Without skipTour, the tour opens when the feature is not ready. When autofill is
        // supported but not enabled, it opens even with skipTour. NEW_TASK is set because the
        // context need not be an Activity.
        if ((!skipTour && !isFastFillReady(context)) || needsSetup) {
            Intent intent = new Intent(context, TourActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("track_enabled_event", trackEnabledEvent);
            context.startActivity(intent);
        }
        // This records true only if readiness holds at this moment; otherwise the stored flag is
        // left as it was.
        setFastFillEnabled(context, true);
    }

    public static void setFastFillEnabled(@NonNull Context context, boolean enabled) {
        // Disabling is always stored, but enabling is stored only when ready. For example,
        // enabled=true on a device that is not ready writes nothing.
        if (isFastFillReady(context) || !enabled) {
            DatabaseManager.putBoolean("enable_fastfill", enabled);
        }
    }

    public static boolean isFastFillEnabled() {
        return DatabaseManager.getBoolean("enable_fastfill");
    }

    /**
     * Returns false while encryption setup is pending or the "enable_fastfill" flag is not set.
     * Otherwise "isFastFillOn" decides, defaulting to true.
     */
    public static boolean isFastFillActive(@NonNull Context context) {
        // While encryption setup is pending, the feature reports inactive, whatever the stored
        // flags say.
        if (EncryptionManager.INSTANCE.needsSetup()) {
            return false;
        } else if (!isFastFillEnabled()) {
            return false;
        }
        return DatabaseManager.getBoolean("isFastFillOn", true);
    }

    public static void enableAccessibilityAndInputMethod(final boolean enableStartService, @NonNull final Context context) {
        enableAccessibilityService(context);
        enableInputMethod(context);
        if (enableStartService) {
            // skipTour is passed as true here, so the tour opens only when autofill needs setup.
            // launchFastFillSetup calls back into this method with false, so the recursion stops
            // after one level.
            startFastFillService(context, enableStartService);
        }
    }

    public static void disableAccessibilityAndInputMethod(final Context context, boolean removeInput) {
        removeAccessibilityService(context);
        disableAccessibilitySetting(context);
        if (removeInput) {
            removeInputMethod(context);
        }
    }

    public static void disableFastFill(final Context context) {
        disableAccessibilityAndInputMethod(context, true);
    }

    /**
     * @param context {@link Context} to get content resolver
     * @return {@code true} if service is enabled or was able to set enabled
     * setting should be disabled separately, see {@link #disableAccessibilitySetting(Context)}
     */
    public static boolean enableAccessibilityService(@NonNull Context context) {
        try {
            enableAccessibilitySetting(context);

            String enabledServices = Secure.getString(context.getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // The component is appended to the colon-separated list, or becomes the only entry
            // when the list is empty. A substring check prevents a duplicate. The new list is
            // written only with the permission, but the polling below runs either way.
            if (TextUtils.isEmpty(enabledServices) || !enabledServices.contains("com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService")) {
                enabledServices = TextUtils.isEmpty(enabledServices) ? "com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService" : enabledServices + ":" + "com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService";
                if (hasSecureSettingsPermission(context)) {
                    Secure.putString(context.getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES, enabledServices);
                }
            }
            // Returns true whenever no SecurityException was thrown, even if nothing could be
            // written.
            waitForAccessibilityService(context, 5);
            return true;
        } catch (SecurityException se) {
        }
        return false;
    }

    private static void waitForAccessibilityService(final Context context, final int attempts) {
        final Runnable attemptEnable = new Runnable() {
            @Override
            public void run() {
                // Each pass where ACCESSIBILITY_ENABLED does not read "1" writes it again and
                // sleeps 1000 ms, so 5 attempts wait about 5 seconds at most. The loop returns as
                // soon as "1" is read. An interrupt is swallowed and the next attempt proceeds.
                for (int i = 0; i < attempts; i++) {
                    if (!isAccessibilityEnabled(context)) {
                        FastFillUtils.enableAccessibilitySetting(context);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        return;
                    }
                }
            }
        };

        // The sleeps must not block the main thread, so there the polling runs on a new thread and
        // this method returns at once; on other threads it blocks the caller.
        if (AppHelper.isOnMainThread()) {
            new Thread(attemptEnable).start();
        } else {
            attemptEnable.run();
        }
    }

    public static boolean isAccessibilityEnabled(@NonNull Context context) {
        // The raw string is compared, so a missing setting gives null and therefore false.
        return "1".equals(Secure.getString(context.getContentResolver(), Secure.ACCESSIBILITY_ENABLED));
    }

    public static boolean disableAccessibilitySetting(Context context) {
        if (hasSecureSettingsPermission(context)) {
            Secure.putString(context.getContentResolver(), Secure.ACCESSIBILITY_ENABLED, "0");
            return true;
        }
        return false;
    }

    private static boolean enableAccessibilitySetting(@NonNull Context context) {
        if (hasSecureSettingsPermission(context)) {
            Secure.putString(context.getContentResolver(), Secure.ACCESSIBILITY_ENABLED, "1");
            return true;
        }
        return false;
    }

    public static boolean enableInputMethod(@NonNull Context context) {
        if (hasSecureSettingsPermission(context)) {
            String previousInputs = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
            // The id is appended only to a non-empty list that lacks it; an empty or missing list
            // is left unwritten. The true result only means the permission is held.
            if (!TextUtils.isEmpty(previousInputs) && !previousInputs.contains(getInputMethodId(context))) {
                previousInputs += ":" + getInputMethodId(context);
                Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, previousInputs);
            }
            return true;
        }
        return false;
    }

    private static boolean removeAccessibilityService(@NonNull Context context) {
        if (hasSecureSettingsPermission(context)) {
            String enabledServices = Secure.getString(context.getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (!TextUtils.isEmpty(enabledServices) && enabledServices.contains("com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService")) {
                // Three passes strip the entry wherever it sits: after a colon, before a colon, or
                // alone. For example, "x:S:y" becomes "x:y", "S:y" becomes "y", and "S" becomes
                // "". replaceAll reads its pattern as a regex, in which each '.' matches any
                // character.
                enabledServices = enabledServices.replaceAll(":com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService", "");
                enabledServices = enabledServices.replaceAll("com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService:", "");
                enabledServices = enabledServices.replaceAll("com.peldenia.android_apps.keeper/com.peldenia.android_apps.keeper.fastfill.MainService", "");

                Secure.putString(context.getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES, enabledServices);
            }
            return true;
        }
        return false;
    }

    private static boolean removeInputMethod(@NonNull Context context) {
        if (hasSecureSettingsPermission(context)) {
            String inputMethods = Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
            if (!TextUtils.isEmpty(inputMethods) && inputMethods.contains(getInputMethodId(context))) {
                // This is the same three-pass removal, applied to the id from getInputMethodId.
                String newInputMethod = inputMethods.replaceAll(":" + getInputMethodId(context), "");
                newInputMethod = newInputMethod.replaceAll(getInputMethodId(context) + ":", "");
                newInputMethod = newInputMethod.replaceAll(getInputMethodId(context), "");
                Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, newInputMethod);
            }
            return true;
        }
        return false;
    }

    public static boolean isDefaultInputMethod(@NonNull Context context) {
        // unflattenFromString parses the "package/class" form of the default setting, and equality
        // with this app's service component decides the result.
        ComponentName currentInputMethod = ComponentName.unflattenFromString(Secure.getString(context.getContentResolver(), Secure.DEFAULT_INPUT_METHOD));
        ComponentName keeperInputMethod = new ComponentName(context, FastFillInputMethodService.class);
        return keeperInputMethod.equals(currentInputMethod);
    }

    public static boolean setDefaultInputMethod(@Nullable Context context) {
        if (context != null && hasSecureSettingsPermission(context)) {
            String previousInputs = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // Writes only when some default is already set and it is not this app's id. True means
            // the write was made.
            if (previousInputs != null && !previousInputs.contains(getInputMethodId(context))) {
                final ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
                if (contentResolver != null) {
                    Settings.Secure.putString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, getInputMethodId(context));
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasSecureSettingsPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, WRITE_SECURE_SETTINGS) == PERMISSION_GRANTED;
    }

    @NonNull
    public static String getInputMethodId(@NonNull Context context) {
        // Returns the id of the first installed input method owned by this package, whether or not
        // it is enabled. If none is found, it falls back to a fixed component id in short form.
        List<InputMethodInfo> inputMethods = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getInputMethodList();
        for (InputMethodInfo method : inputMethods) {
            if (method.getPackageName().equals(context.getPackageName())) {
                return method.getId();
            }
        }
        return "com.peldenia.android_apps.keeper/.fastfill.FastFillInputMethodService";
    }

}
