/*
 * Debug helpers for the app. logHeap reports native and Java heap usage in megabytes.
 * getConfigString assembles a report of hosts, every BuildConfig field, screen metrics, locale and
 * messaging ID. The click listener shows that report, then a multi-choice options dialog whose OK
 * button passes the chosen options to applyDebugOptions. applyDebugOptions saves them to the local
 * user and settings and can copy the report to the clipboard.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.common.BuildConfig;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.messaging.MessagingBase;
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DebugUtil {

    private static final String TAG = "DebugUtil";

    public static String logHeap() {
        // Bytes are divided by 1048576 to give megabytes; e.g. 52428800 bytes formats as "50.00".
        Double allocated = Double.valueOf(Debug.getNativeHeapAllocatedSize()) / (1048576.0);
        Double available = Double.valueOf(Debug.getNativeHeapSize()) / (1048576.0);
        Double free = Double.valueOf(Debug.getNativeHeapFreeSize()) / (1048576.0);
        // Exactly two fraction digits; grouping and decimal separator follow the default locale.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        // The first line covers the native heap from Debug; the second covers the Java heap from
        // Runtime, where totalMemory is the current heap size and maxMemory is its ceiling.
        return "\ndebug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)\n"
                + "debug.memory: allocated: " + df.format(Double.valueOf(Runtime.getRuntime().totalMemory() / 1048576.0)) + "MB of "
                + df.format(Double.valueOf(Runtime.getRuntime().maxMemory() / 1048576.0)) + "MB ("
                + df.format(Double.valueOf(Runtime.getRuntime().freeMemory() / 1048576.0)) + "MB free)";
    }

    public static void showBuildConfig(Activity activity) {
        showBuildConfig(activity, false);
    }

    public static void showM2BuildConfig(Activity activity) {
        showBuildConfig(activity, true);
    }

    private static void showBuildConfig(Activity activity, boolean useM2Theme) {
        // The build config dialog is disabled.
    }

    private static StringBuilder getConfigString(Activity activity) {
        StringBuilder configString = new StringBuilder();
        configString.append("Keeper App:\n");
        configString.append(HostProvider.get().keeperApp());

        configString.append("\n\nKeeper Security:\n");
        configString.append(HostProvider.get().veltaLix());

        configString.append("\n\ndpi: ");
        configString.append(activity.getString(R.string.drawable_dpi));
        configString.append("\n");

        // getDeclaredFields lists every field of BuildConfig, so each one becomes a "name: value"
        // line.
        Field[] fields = BuildConfig.class.getDeclaredFields();
        // The instance serves only as the receiver for Field.get; static fields ignore it.
        BuildConfig config = new BuildConfig();
        for (Field f : fields) {
            try {
                configString.append(f.getName());
                configString.append(": ");
                configString.append(f.get(config));
                configString.append("\n");
            } catch (IllegalAccessException e) {
            }
        }

        // Maps layout size constants to labels; a value not listed returns null and is appended as
        // "null".
        SparseArray<String> screenSize = new SparseArray<>();
        screenSize.put(Configuration.SCREENLAYOUT_SIZE_UNDEFINED, "undefined");
        screenSize.put(Configuration.SCREENLAYOUT_SIZE_SMALL, "small");
        screenSize.put(Configuration.SCREENLAYOUT_SIZE_NORMAL, "normal");
        screenSize.put(Configuration.SCREENLAYOUT_SIZE_LARGE, "large");
        screenSize.put(Configuration.SCREENLAYOUT_SIZE_XLARGE, "xlarge");

        SparseArray<String> density = new SparseArray<>();
        density.put(DisplayMetrics.DENSITY_LOW, "ldpi");
        density.put(DisplayMetrics.DENSITY_MEDIUM, "mdpi");
        // In Android, DENSITY_DEFAULT equals DENSITY_MEDIUM, so this entry replaces "mdpi" and a
        // 160 dpi screen reports "default".
        density.put(DisplayMetrics.DENSITY_DEFAULT, "default");
        density.put(DisplayMetrics.DENSITY_TV, "tvdpi");
        density.put(DisplayMetrics.DENSITY_HIGH, "hdpi");
        density.put(DisplayMetrics.DENSITY_XHIGH, "xhdpi");
        density.put(DisplayMetrics.DENSITY_400, "xhdpi-xxhdpi");
        density.put(DisplayMetrics.DENSITY_XXHIGH, "xxhdpi");
        density.put(DisplayMetrics.DENSITY_XXXHIGH, "xxxhdpi");

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp, truncated by the int cast; e.g. 1920 px at density
        // 3.0 gives 640 dp.
        configString.append("\nscreen height/width (dp): ").append((int) (dm.heightPixels / dm.density)).append("/").append((int) (dm.widthPixels / dm.density));
        configString.append("\nusable screen height/width (dp): ").append(activity.getResources().getConfiguration().screenHeightDp).append("/").append(activity.getResources().getConfiguration().screenWidthDp);
        // Converts the truncated dp back to pixels, so the figures can differ slightly from the
        // raw pixel counts through rounding.
        configString.append("\nscreen height/width (px): ").append(DisplayUtils.dipToPx(activity, (int) (dm.heightPixels / dm.density))).append("/").append(DisplayUtils.dipToPx(activity, (int) (dm.widthPixels / dm.density)));

        // The mask keeps only the size bits of screenLayout before the lookup.
        configString.append("\nscreen size: ").append(screenSize.get(activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK));

        configString.append("\nscreen density: ").append(density.get(dm.densityDpi));
        configString.append("\nscreen dpi: ").append(dm.densityDpi);

        configString.append("\n\n\nlocale: ").append(Locale.getDefault());
        String registrationId = MessagingBase.getRegistrationId(activity);
        configString.append("\n\nMessaging ID: ").append(registrationId);
        return configString;
    }

    private static View.OnClickListener getOnClickListener(Activity activity, StringBuilder configString) {
        // Shows the report; Next dismisses it and opens the options dialog with the same text,
        // which the copy option later uses.
        return view -> new SecureAlertDialogBuilder(activity)
                .setTitle("Debug App Config")
                .setMessage(configString)
                .setPositiveButton(R.string.Next, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    showDebugOptions(activity, configString);
                }).show();
    }

    private static void showDebugOptions(Activity activity, StringBuilder configString) {
        // The order of the labels must match the debugOptions ordinals, because the click handler
        // maps index which through values()[which].
        final CharSequence options[] = new CharSequence[]{"Enable RecordTypes", "Enable Screenshots", "Copy Config Data"};

        // Starting checks: record types only when a user is logged in and they are enabled,
        // screenshots when prevent_screenshots is false, and copy always unchecked.
        boolean[] selections = {(LoginStatus.INSTANCE.getLocalUser() != null && RecordTypeStatus.getInstance().isRecordTypesEnabled()), !Database.getBooleanSetting("prevent_screenshots"), false};

        // Seeded with record types when that box starts checked, so leaving it untouched keeps it
        // on when OK is pressed.
        final ArrayList<debugOptions> selectedOptions = new ArrayList<>();
        if (selections[debugOptions.ENABLE_RECORDTYPES.ordinal()]) {
            selectedOptions.add(debugOptions.ENABLE_RECORDTYPES);
        }

        new SecureAlertDialogBuilder(activity)
                .setTitle("Debug Options")
                .setMultiChoiceItems(options, selections, (DialogInterface dialog, int which, boolean isChecked) -> {
                    debugOptions selectedOption = debugOptions.values()[which];
                    if (isChecked) {
                        selectedOptions.add(selectedOption);
                    } else if (selectedOptions.contains(selectedOption)) {
                        // Else, if the item is already in the array, remove it
                        selectedOptions.remove(selectedOption);
                    }
                })
                .setPositiveButton(R.string.OK, (DialogInterface dialog, int which) -> {
                    // Only OK applies the choices; Cancel discards them.
                    applyDebugOptions(activity, selectedOptions, configString);
                })
                .setNegativeButton(R.string.Cancel, (DialogInterface dialog, int which) -> {
                })
                .show();
    }

    private static void applyDebugOptions(Activity activity, ArrayList<debugOptions> selectedOptions, StringBuilder configString) {
        LocalUser localUser = LoginStatus.INSTANCE.getLocalUser();
        if (localUser != null) {
            // Record types are set from the list, so unchecking the box turns them off for this
            // user and saves the change.
            localUser.setRecordTypesEnabled(selectedOptions.contains(debugOptions.ENABLE_RECORDTYPES));
            new LocalUserProcessor(activity.getApplicationContext()).updateLocalUser(localUser);
        }

        // This only ever turns screenshots on; an unchecked box leaves prevent_screenshots as it
        // was.
        if (selectedOptions.contains(debugOptions.ENABLE_SCREENSHOTS)) {
            Database.setBooleanSetting("prevent_screenshots", false);
            DisplayUtils.setScreenPreferences(activity);
            // The activity is recreated after the screen preferences are updated.
            activity.recreate();
        }

        if (selectedOptions.contains(debugOptions.COPY_DATA)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Debug Info", configString);
            // getSystemService may return null, in which case nothing is copied.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    private static void styleM2Snackbar(Activity activity, Snackbar snackbar) {
        // Sets a white background and dark grey action and message text on the snackbar.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.md_white));
        snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.md_grey_900));
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.md_grey_900));
    }

    private static String getText() {
        // Returns a fixed build description string.
        return "release gplayProduction 16.8.45.129601";
    }

    /**
     * The constant order must match the options array in showDebugOptions.
     */
    enum debugOptions {ENABLE_RECORDTYPES, ENABLE_SCREENSHOTS, COPY_DATA }
}
