/*
 * Copies app settings once from several SharedPreferences files into the Database settings store,
 * guarded by a "migrated_from_preferences" flag that is written only after every copy has run.
 * migrate reads fixed keys from the "corp", tooltip, two fast-fill and default preference files
 * and writes each under the same key through the setBoolean and setString helpers, while the
 * restrictions file is copied entry by entry. A missing key is not skipped: it is written with its
 * fallback value (false, empty string, 0, or the true passed in). migrate is synchronized, so two
 * concurrent callers cannot both pass the flag check and copy at the same time.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Map;

public class PreferenceMigration {

    /**
     * Names of the SharedPreferences files read during migration; each is opened in private mode
     * by getPrefs.
     */
    public static final String PREFS_CORP = "corp";
    public static final String PREFS_TOOLTIPS = "prefs_tooltips_resultsActivity";
    public static final String PREFS_FASTFILL = "prefs_fastfill";
    public static final String PREFS_FASTFILL_2 = "fastfill";
    private static final String RESTRICTIONS_PREF = "restrictions";

    private PreferenceMigration() {
    }

    /**
     * Runs the whole copy in a fixed order and marks it done at the end; the order among the copy
     * steps does not matter, but the flag write must stay last.
     */
    public static synchronized void migrate(final Context context) {
        // Already migrated, so preferences are never read again and later changes in the database
        // are not overwritten by stale preference values.
        if (Database.getBooleanSetting("migrated_from_preferences")) {
            return;
        }

        SharedPreferences corp = getPrefs(context, PREFS_CORP);
        setBoolean("is_group_user", corp);
        setBoolean("account_locked", corp);
        setBoolean("selfDestructed", corp);
        setBoolean("show_pending_share_dialog", corp);
        setBoolean("enterprise_reg_via_email_link", corp);
        setString("rules_preference", corp);

        SharedPreferences tool_tips = getPrefs(context, PREFS_TOOLTIPS);
        setBoolean("tooltip_shown", tool_tips);
        setBoolean("tooltip_shared_folder_shown", tool_tips);
        setBoolean("tooltip_shared_record_show", tool_tips);

        SharedPreferences prefs_fastfill = getPrefs(context, PREFS_FASTFILL);
        setBoolean("keeperfill_helper_shown", prefs_fastfill);
        setBoolean("shown_snackbar_info", prefs_fastfill);
        setBoolean("should_start_keeperfill", prefs_fastfill);

        SharedPreferences fastfill = getPrefs(context, PREFS_FASTFILL_2);
        // These two fast-fill flags default to true, so a user who never had the key ends up with
        // the feature on and the alert enabled.
        setBoolean("isFastFillOn", fastfill, true);
        setBoolean("fastfillActivateAlert_shouldShow", fastfill, true);
        // Stored as a number; an absent key becomes 0.
        Database.setNumericSetting("fastfill_activate_alert_time_shown", fastfill.getLong("fastfill_activate_alert_time_shown", 0));

        SharedPreferences restrictions = getPrefs(context, RESTRICTIONS_PREF);
        migrateRestrictions(restrictions);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        setBoolean("isOnetimePasscodeEnabled", settings);
        setBoolean("isWearableDeviceTwoFactorEnabled", settings);
        // An absent fingerprint key migrates as true rather than false.
        setBoolean("isFingerprintEnabled", settings, true);// Enable by default
        // The TOTP secret is read from the "corp" file, not from the default preferences opened
        // just above.
        setString("totpSharedSecret", corp);

        // If any earlier step throws, this flag is never set and the next call repeats the full
        // migration, rewriting the same keys with the same values.
        Database.setBooleanSetting("migrated_from_preferences", true);
    }

    /**
     * Copies every entry of the restrictions file under its own key; String values go through the
     * plaintext setter, Boolean values through the boolean setter, and entries of any other type
     * (int, long, float, string set) are dropped.
     */
    private static void migrateRestrictions(SharedPreferences preferences) {
        Map<String, ?> allProps = preferences.getAll();
        for (Map.Entry<String, ?> entry : allProps.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                Database.setStringSettingPlaintext(key, (String)value);
            } else if (value instanceof Boolean) {
                Database.setBooleanSetting(key, (Boolean)value);
            }
        }
    }

    private static void setBoolean(String key, SharedPreferences fromPrefs) {
        setBoolean(key, fromPrefs, false);
    }

    /**
     * Reads one boolean and writes it under the same key, using defaultVal when the preference
     * file lacks the key.
     */
    private static void setBoolean(String key, SharedPreferences fromPrefs, boolean defaultVal) {
        boolean val = fromPrefs.getBoolean(key, defaultVal);
        Database.setBooleanSetting(key, val);
    }

    private static void setString(String key, SharedPreferences fromPrefs) {
        // An absent string key is stored as "" rather than null.
        String val = fromPrefs.getString(key, "");
        Database.setStringSettingPlaintext(key, val);
    }

    private static SharedPreferences getPrefs(Context context, String preference) {
        return context.getSharedPreferences(preference, Context.MODE_PRIVATE);
    }

}
