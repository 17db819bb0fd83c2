/*
 * Creates and maintains a SQLite key-value table of app settings, where each row has a name and
 * keeps its value in either a string or an integer column. onCreate and onUpgrade both rebuild the
 * DEFAULTS map, insert a row for each default name that has none, and then raise the stored
 * timeout to the minimum; onUpgrade also deletes obsolete names. The map is shared instance state,
 * so setupDefaults must run before updateSettings.
 */
package com.peldenia.android_apps.keeper.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Settings are key-value pairs used to preserve the use-state of the application.
 *
 * Settings are only instantiated if they don't already exist.
 */
public class SettingTable
{
	private static final String TAG = "SettingTable";
	public static final String TABLE = "setting";
	
	/**
	 * Filled by setupDefaults on each create or upgrade; repeated puts overwrite, so a second call
	 * leaves the same entries. Null values are allowed and are seeded as "" and 0.
	 */
	private final Map<String, Object> DEFAULTS = new HashMap<>();
	private final SettingTableParameters settingTableParameters;

	public SettingTable(final SettingTableParameters settingTableParameters)
	{
		Objects.requireNonNull(settingTableParameters);
		this.settingTableParameters = settingTableParameters;
	}

	public interface Column
	{
		String _ID = "pk";
		String ENCRYPTED = "encrypted";
		String CIPHER = "cipher";
		String NAME = "name";
		String SETTING_STR = "setting_str";
		String SETTING_INT = "setting_int";
	}
	
	public void onCreate(final SQLiteDatabase db)
	{
		setupDefaults();
		// pk is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; SQLite does not enforce
		// the char(16) length, so longer names such as checked_for_group_or_enterprise_invite are
		// stored whole.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ( '" + Column._ID + "' INTEGER PRIMARY KEY," +
			"'" + Column.ENCRYPTED + "' INT," + "'" + Column.CIPHER + "' INT,'" +
			Column.NAME + "' char(16),'" + Column.SETTING_STR + "' BLOB,'" + Column.SETTING_INT + "' INT);");
		// uid is put only here, after setupDefaults, so it is seeded on create; onUpgrade does not
		// add it to the map.
		DEFAULTS.put("uid", settingTableParameters.getUid());
		// updateSettings runs first so the timeout_secs row exists when updateTimeout runs its
		// UPDATE; in the other order a fresh table would have no row to update.
		updateSettings(db);
		updateTimeout(db);
	}

	public void onUpgrade(SQLiteDatabase db, final int oldVersion, @SuppressWarnings("unused") final int newVersion)
	{
		setupDefaults();
		// Clients upgrading from version 179 or lower lose their client_key row before the
		// defaults are seeded; later versions keep it.
		if (oldVersion <= 179) {
			deleteClientKey(db);
		}
		updateSettings(db);
		updateTimeout(db);
		// Runs after seeding; none of the deleted names is in DEFAULTS, so updateSettings never
		// recreates them.
		deleteUnusedSettings(db);
	}

	/**
	 * Raises the stored auto-timeout setting to the minimum timeout if it is below it.
	 * @param db	Writeable database object
	 */
	private void updateTimeout(SQLiteDatabase db) {
		// -1 marks a missing row, which compares as below any minimum of zero or more.
		int time = -1;
		Cursor settingsCursor = null;
		try {
			settingsCursor = db.query(TABLE,
					new String[] { Column.SETTING_INT },
					Column.NAME + " = ?",
					new String[] { "timeout_secs" },
					null, null, null);
			// Only the first matching row is read, but the update below rewrites every row with
			// this name.
			if (settingsCursor.moveToFirst()) {
				time = settingsCursor.getInt(0);
			}
			ContentValues timeValues = new ContentValues();
			// Example: a stored 30 with a minimum of 60 becomes 60; a stored 120 stays as it is,
			// so the value is only ever raised.
			if (time < settingTableParameters.getMinTimeoutSecs()) {
				timeValues.put(Column.SETTING_INT, settingTableParameters.getMinTimeoutSecs());
			}
			//if time is below the minimum, update it. Otherwise, leave it alone
			if (timeValues.size() == 1) {
				db.update(TABLE,
						timeValues,
						Column.NAME + " = ?",
						new String[] { "timeout_secs" });
			}
		} finally {
			if(settingsCursor != null)
				settingsCursor.close();
		}
	}

	/**
	 * Seeds only the settings that are missing, so values the user changed survive upgrades, and
	 * names added to the defaults appear on the next upgrade.
	 */
	private void updateSettings(SQLiteDatabase db)
	{
		try
		{
			// HashMap order is unspecified, so the pk order of new rows does not follow the order
			// in setupDefaults.
			for (String key : DEFAULTS.keySet())
			{
				Cursor cursor = null;
				try
				{
					cursor = db.query(TABLE,
							new String[] { Column.NAME },
							Column.NAME + " = ?",
							new String[] { key },
							null, null, null);
					// A row is inserted only when no row with this name exists; a value already
					// stored is never reset to its default.
					if (cursor.getCount() == 0)
					{
						ContentValues values = new ContentValues();
						values.put(Column.ENCRYPTED, 0);
						values.put(Column.CIPHER, 0);
						values.put(Column.NAME, key);
						// A String default goes to setting_str with setting_int 0; an Integer such
						// as prevent_screenshots 1 goes to setting_int with setting_str ""; null
						// or any other type, such as Long, gives "" and 0.
						values.put(Column.SETTING_STR, DEFAULTS.get(key) instanceof String ? (String)DEFAULTS.get(key) : "");
						values.put(Column.SETTING_INT, DEFAULTS.get(key) instanceof Integer ? (Integer)DEFAULTS.get(key) : 0);
						db.insert(TABLE, null, values);
					}
				}
				finally
				{
					if(cursor != null)
						cursor.close();
				}
			}
		}
		catch (SQLException e)
		{
			// Any SQLException ends the loop and is passed on to the caller, so the create or
			// upgrade does not go on with settings missing.
			throw e;
		}
	}

    private void deleteUnusedSettings(SQLiteDatabase db) {
		deleteHashedMasterPassword(db);
		deleteAuditSentBefore(db);
        deleteLogoutSecondsSince1970(db);
		deleteAutoSync(db);
    }

	private void deleteLogoutSecondsSince1970(SQLiteDatabase db) {
		db.delete(TABLE, Column.NAME + " = ?", new String[]{"logout_seconds_since_1970"});
	}

	private void deleteAuditSentBefore(SQLiteDatabase db) {
		db.delete(TABLE, Column.NAME + " = ?", new String[]{"audit_sent_before"});
	}

	private void deleteHashedMasterPassword(SQLiteDatabase db) {
		db.delete(TABLE, Column.NAME + " = ?", new String[]{"enc_pass"});
	}

	private void deleteClientKey(SQLiteDatabase db) {
		db.delete(TABLE, Column.NAME + " = ?", new String[]{"client_key"});
	}

	private void deleteAutoSync(SQLiteDatabase db) {
		db.delete(TABLE, Column.NAME + " = ?", new String[]{"auto_sync"});
	}

	/**
	 * Values from SettingTableParameters are read on each call; timeout_secs gets the default
	 * here, which updateTimeout may later raise to the minimum.
	 */
	private void setupDefaults()
	{
		DEFAULTS.put("appstore_token", null);
		DEFAULTS.put("appstore_type", null);
		DEFAULTS.put("prevent_screenshots", 1);
		DEFAULTS.put("email_address", null);
		DEFAULTS.put("enable_encryption", 1);
		DEFAULTS.put("enable_self_destruct", 1);
		DEFAULTS.put("enable_fastfill", 0);
		DEFAULTS.put("first_time", 1);
		DEFAULTS.put("checked_for_group_or_enterprise_invite", 0);
		DEFAULTS.put("folders_view", 1);
		DEFAULTS.put("last_sync", null);
		DEFAULTS.put("last_full_sync_version", 0);
		DEFAULTS.put("license_key", null);
		DEFAULTS.put("logins", null);
		DEFAULTS.put("quick_login", 1);
		DEFAULTS.put("retries", 0);
		DEFAULTS.put("showed_desktop_upsell", null);
		DEFAULTS.put("sync_name", null);
		DEFAULTS.put("theme", settingTableParameters.getDefaultThemeName());
		DEFAULTS.put("timeout_secs", settingTableParameters.getDefaultTimeoutSeconds());
		DEFAULTS.put("user_id", null);
		DEFAULTS.put("version", 3);
		DEFAULTS.put("totop_device_token", "");
		DEFAULTS.put("hide_passwords", 1);
		DEFAULTS.put("two_factor_secret_key", "");
		DEFAULTS.put("encrypted_password", null);
		DEFAULTS.put("client_key_status", settingTableParameters.getClientKeyStatus());
		DEFAULTS.put("data_key_backup_exists", 0);
		DEFAULTS.put("password_audit_alert_show", 0);
		DEFAULTS.put("migrated_from_preference_util", 0);
		DEFAULTS.put("install_referrer", null);
		DEFAULTS.put("iterations", settingTableParameters.getEncryptionDefaultIterations());
		DEFAULTS.put("reencrypt_was_run", 0);
		DEFAULTS.put("payment_card_row_id", "");
		DEFAULTS.put("autofill_enabled", 0);
		DEFAULTS.put("clipboard_expiration_secs", 0);
		DEFAULTS.put("breach_watch_intro_shown", 0);
		DEFAULTS.put("breach_watch_drawer_tooltip_shown", 0);
		DEFAULTS.put("drawer_show_notification_dot_breach_watch", 0);
		DEFAULTS.put("default_transmission_public_key_id", 7);
		DEFAULTS.put("breach_watch_token", null); //Should be empty on first run
		DEFAULTS.put("breach_watch_last_scan_date_milliseconds", 0);
		DEFAULTS.put("breach_watch_opened", 0);
		DEFAULTS.put("breach_watch_public_key", null); //Should be empty on first run
		DEFAULTS.put("breach_watch_pending_password_scan", 0);
		DEFAULTS.put("breach_watch_upsell_display_milliseconds", 0);
		DEFAULTS.put("totp_bottom_sheet_tooltip_shown", 0);
		DEFAULTS.put("show_referral_icon_animation", 0);
		DEFAULTS.put("enterprise_ecc_public_key", null);
		DEFAULTS.put("time_moved_to_background_millis", 0);
		DEFAULTS.put("keeperfillLaunchRecordAlert_shouldShow", 1);
		DEFAULTS.put("accessibility_skipped", 0);
		DEFAULTS.put("tooltip_one_time_share_show", 0);
		DEFAULTS.put("bad_passkey_scanned", 0);
		DEFAULTS.put("notification_permission_last_prompt_date_millis", 0);
		DEFAULTS.put("initial_account_creation_install", 0);
		DEFAULTS.put("account_creation_unlimited_upsell_shown", 0);
		DEFAULTS.put("migrated_from_preferences", 0);
		DEFAULTS.put("show_pending_share_dialog", 0);
		DEFAULTS.put("account_locked", 0);
		DEFAULTS.put("selfDestructed", 0);
		DEFAULTS.put("is_group_user", 0);
		DEFAULTS.put("enterprise_reg_via_email_link", 0);
		DEFAULTS.put("tooltip_shared_folder_shown", 0);
		DEFAULTS.put("tooltip_shared_record_show", 0);
		DEFAULTS.put("tooltip_shown", 0);
		DEFAULTS.put("shown_snackbar_info", 0);
		DEFAULTS.put("keeperfill_helper_shown", 0);
		DEFAULTS.put("should_start_keeperfill", 0);
		DEFAULTS.put("rules_preference", "");
		DEFAULTS.put("audit", 0);
		DEFAULTS.put("wear_device_token_expire_days", settingTableParameters.getWearDeviceTokenExpireDays());
		DEFAULTS.put("device_token_expire_days", settingTableParameters.getDeviceTokenExpireDays());
		DEFAULTS.put("import_passwords_dialog_shown", 0);
		DEFAULTS.put("isFingerprintEnabled", 1);
		DEFAULTS.put("verify_security_answer_last_prompt_date_millis", 0);
		DEFAULTS.put("sso_session_id", null);
		DEFAULTS.put("theme_mode_selected_index", 0);
	}
	
}
