/*
 * Copies settings from several SharedPreferences files into the database settings table once, then
 * writes a flag so later calls return at once. Booleans go through putBoolean, strings through
 * putPlainString and one timestamp through putSetting. A key that is missing from a file is still
 * written, with the default passed to the copy helper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

public class PreferencesMigrator {

	/**
	 * synchronized stops two callers from running the copy at the same time before the flag is
	 * written.
	 */
	public synchronized static void migrateFromPreferences(Context context)
	{
		// check to see if this was already done
		if (DatabaseManager.getBoolean("migrated_from_preferences"))
			return;

		SharedPreferences corpPreferences = openPreferences(context, "corp");
		copyBoolean("is_group_user", corpPreferences);
		copyBoolean("audit_sent_before", corpPreferences);
		copyBoolean("account_locked", corpPreferences);
		copyBoolean("selfDestructed", corpPreferences);
		copyBoolean("htc_china_permissions_accepted", corpPreferences);
		copyBoolean("htc_china_permissions_never_prompt_again", corpPreferences);
		copyBoolean("show_pending_share_dialog", corpPreferences);
		copyBoolean("enterprise_reg_via_email_link", corpPreferences);
		copyString("rules_preference", corpPreferences);

		SharedPreferences preferences = openPreferences(context, "prefs_tooltips_resultsActivity");
		copyBoolean("tooltip_shown", preferences);
		copyBoolean("tooltip_shared_folder_shown", preferences);
		copyBoolean("tooltip_shared_record_show", preferences);

		preferences = openPreferences(context, "prefs_fastfill");
		copyBoolean("keeperfill_helper_shown", preferences);
		copyBoolean("shown_snackbar_info", preferences);
		copyBoolean("should_start_keeperfill", preferences);

		preferences = openPreferences(context, "fastfill");
		// These keys default to true when absent, unlike most other booleans here.
		copyBoolean("isFastFillOn", preferences, true);
		copyBoolean("fastfillActivateAlert_shouldShow", preferences, true);
		long activateTimeShown = preferences.getLong("fastfill_activate_alert_time_shown", 0L);
		// The long value takes the Long branch of putSetting and ends up in setting_int.
		DatabaseManager.putSetting("fastfill_activate_alert_time_shown", activateTimeShown);

		preferences = openPreferences(context, "restrictions");
		// Every String and Boolean entry in this file is copied under its own key.
		copyAll(preferences);

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		copyBoolean("isOnetimePasscodeEnabled", preferences);
		copyBoolean("isWearableDeviceTwoFactorEnabled", preferences);
		copyBoolean("isFingerprintEnabled", preferences, true);
		copyBoolean("fingerprintFirstTime", preferences, true);
		// This value is read from the corp file, not from the default preferences opened above.
		copyString("totpSharedSecret", corpPreferences);
		copyBoolean("hideDnaWelcomeDialog", preferences);

		// The flag is written last, so an interrupted run is repeated in full. The put methods
		// update existing rows, so a repeat overwrites values rather than duplicating them.
		DatabaseManager.putBoolean("migrated_from_preferences", true);
	}

	private static void copyAll(SharedPreferences preferences)
	{
		Set<? extends Map.Entry<String, ?>> entrySet = preferences.getAll().entrySet();
		for (Map.Entry<String, ?> entry : entrySet) {
			// Only String and Boolean values are copied; integers, longs, floats and string sets
			// are skipped.
			if (entry.getValue() instanceof String) {
				DatabaseManager.putPlainString(entry.getKey(), (String) entry.getValue());
			} else if (entry.getValue() instanceof Boolean) {
				DatabaseManager.putBoolean(entry.getKey(), (Boolean) entry.getValue());
			}
		}
	}

	private static void copyBoolean(String key, SharedPreferences preferences)
	{
		copyBoolean(key, preferences, false);
	}

	private static void copyBoolean(String key, SharedPreferences preferences, boolean defaultValue)
	{
		DatabaseManager.putBoolean(key, preferences.getBoolean(key, defaultValue));
	}

	private static void copyString(String key, SharedPreferences preferences)
	{
		DatabaseManager.putPlainString(key, preferences.getString(key, ""));
	}

	private static SharedPreferences openPreferences(Context context, String key)
	{
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
}
