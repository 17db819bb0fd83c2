/*
 * Warns the user once when the device appears rooted. The constructor builds an encrypted Settings
 * view over the app database. showIfRooted asks RootUtil whether the device is rooted, checks a
 * stored flag, and shows a themed secure dialog whose Exit button goes to the home screen. The
 * flag is then saved so later calls stay silent.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.view.ContextThemeWrapper;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.utils.RootUtil;

import java.util.Objects;

public class RootWarning {

    private static final String TAG = RootWarning.class.getSimpleName();
    private final Activity activity;
    private final Settings settings;

    /**
     * Settings are opened here, so the app database must be reachable when the warning is created.
     * A null activity throws NullPointerException before anything else runs.
     */
    public RootWarning(Activity activity) {
        Objects.requireNonNull(activity);
        this.activity = activity;
        settings = getSettings(activity.getApplicationContext());
    }

    /**
     * Does nothing if the device is not rooted or if the "showed_root_warning" flag is already
     * true.
     */
    public void showIfRooted() {
        if (!isDeviceRooted()) {
            return;
        }

        if (!rootWarningWasShown()) {
            Context context = new ContextThemeWrapper(activity, R.style.Rooted_Dialog);

            SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(context);
            builder.setTitle(R.string.android_warning_alert)
                    .setMessage(R.string.rooted_alert)
                            .setNegativeButton(R.string.rooted_continue, (dialog, which) -> {
                            })
                            .setPositiveButton(R.string.Exit, (dialog, which) ->
                                    activity.startActivity(homeIntent()))
                            .show();
            // show() returns without waiting for a choice, so the flag is saved as soon as the
            // dialog appears, whether the user continues, exits or dismisses it.
            setRootWarningShown();
            return;
        }
    }

    private boolean isDeviceRooted() {
        return RootUtil.isDeviceRooted();
    }

    private boolean rootWarningWasShown() {
        return settings.getBoolean("showed_root_warning");
    }

    private void setRootWarningShown() {
        settings.save("showed_root_warning", true);
    }

    /**
     * The intent opens the home screen on top of the current task; the calling activity is not
     * finished by this class.
     */
    private Intent homeIntent() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return startMain;
    }

    private Settings getSettings(Context context) {
        return new Settings(Database.getDB(context.getApplicationContext()),
                EncrypterFactory.INSTANCE);
    }
}
