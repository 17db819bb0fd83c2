/*
 * Creates the setting table and seeds it with a row for each default setting. DEFAULTS maps
 * setting names to initial values; createTable creates the table, adds a freshly generated uid
 * default, inserts rows for absent names, clamps timeout_secs and marks the enc_pass row as
 * plaintext. onUpgrade repeats the seeding and clamping, so names added to DEFAULTS reach existing
 * databases while stored values stay as they are. Seeded rows are unencrypted with cipher 0;
 * String defaults fill setting_str and Integer defaults fill setting_int.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class SettingsTable {
    /**
     * A null default still produces a row, with an empty setting_str and setting_int 0; the map is
     * static and mutable, and createTable adds uid to it.
     */
    protected static final Map<String, Object> DEFAULTS = new HashMap<>();
    static {
        DEFAULTS.put("allow_sync", null);
        DEFAULTS.put("appstore_token", null);
        DEFAULTS.put("appstore_type", null);
        DEFAULTS.put("auto_sync", 1);
        DEFAULTS.put("prevent_screenshots", 1);
        DEFAULTS.put("desktop_path", null);
        DEFAULTS.put("email_address", null);
        DEFAULTS.put("enable_encryption", 1);
        DEFAULTS.put("enable_notification", 1);
        DEFAULTS.put("enable_self_destruct", 1);
        DEFAULTS.put("enable_fastfill", 0);
        DEFAULTS.put("enc_pass", null);
        DEFAULTS.put("first_time", 1);
        DEFAULTS.put("folders_view", 1);
        DEFAULTS.put("keyboard_type", null);
        DEFAULTS.put("last_pay_date", null);
        DEFAULTS.put("last_sync", null);
        DEFAULTS.put("last_full_sync_version", 0);
        DEFAULTS.put("license_key", null);
        DEFAULTS.put("logins", null);
        DEFAULTS.put("migrated", null);
        DEFAULTS.put("phone_number", null);
        DEFAULTS.put("quick_login", 1);
        DEFAULTS.put("retries", 0);
        DEFAULTS.put("showed_desktop_upsell", null);
        DEFAULTS.put("sync_name", null);
        DEFAULTS.put("sync_password", null);
        // This value and the theme, server status, iteration and token-expiry defaults are
        // computed from other classes when this class is loaded; the rest are literals.
        DEFAULTS.put("theme", ThemeUtil.defaultTheme.name());
        DEFAULTS.put("timeout_secs", 600);
        DEFAULTS.put("user_id", null);
        DEFAULTS.put("version", 3);
        DEFAULTS.put("encryption_params", null);
        DEFAULTS.put("totop_device_token", "");
        DEFAULTS.put("hide_passwords", 1);
        DEFAULTS.put("totp_preferred_channel", "");
        DEFAULTS.put("two_factor_required", 0);
        DEFAULTS.put("record_uid_enabled", 1);
        DEFAULTS.put("two_factor_secret_key", "");
        DEFAULTS.put("encrypted_password", null);
        DEFAULTS.put("logout_seconds_since_1970", 0);
        DEFAULTS.put("language", null);
        DEFAULTS.put("account_folder_key", null);
        DEFAULTS.put("client_key", null);
        DEFAULTS.put("client_key_status", ServerStatus.Undefined.getValue());
        DEFAULTS.put("data_key_backup_exists", 0);
        DEFAULTS.put("password_audit_alert_show", 0);
        DEFAULTS.put("migrated_from_preference_util", 0);
        DEFAULTS.put("install_referrer", null);
        DEFAULTS.put("sso_service_provider_url", null);
        DEFAULTS.put("sso_service_provider_name", null);
        DEFAULTS.put("iterations", CryptoConfig.getDefaultIterations());
        DEFAULTS.put("reencrypt_was_run", 0);
        DEFAULTS.put("payment_card_row_id", "");
        DEFAULTS.put("autofill_enabled", 0);
        DEFAULTS.put("clipboard_expiration_secs", 0);
        DEFAULTS.put("migrated_from_preferences", 0);
        DEFAULTS.put("show_pending_share_dialog", 0);
        DEFAULTS.put("audit_sent_before", 0);
        DEFAULTS.put("account_locked", 0);
        DEFAULTS.put("selfDestructed", 0);
        DEFAULTS.put("htc_china_permissions_accepted", 0);
        DEFAULTS.put("htc_china_permissions_never_prompt_again", 0);
        DEFAULTS.put("is_group_user", 0);
        DEFAULTS.put("enterprise_reg_via_email_link", 0);
        DEFAULTS.put("tooltip_shared_folder_shown", 0);
        DEFAULTS.put("tooltip_shared_record_show", 0);
        DEFAULTS.put("tooltip_shown", 0);
        DEFAULTS.put("record_edit_tooltip_shown", 0);
        DEFAULTS.put("shown_snackbar_info", 0);
        DEFAULTS.put("keeperfill_helper_shown", 0);
        DEFAULTS.put("should_start_keeperfill", 0);
        DEFAULTS.put("rules_preference", "");
        DEFAULTS.put("audit", 0);
        DEFAULTS.put("wear_device_token_expire_days", TokenExpiration.Invalid.getDays());
        DEFAULTS.put("device_token_expire_days", TokenExpiration.Invalid.getDays());
        DEFAULTS.put("import_passwords_dialog_shown", 0);
    }

    protected static void createTable(SQLiteDatabase db) {
        // SQLite does not enforce the char(16) length, so longer names such as
        // wear_device_token_expire_days are stored in full.
        db.execSQL("CREATE TABLE IF NOT EXISTS setting ( 'pk' INTEGER PRIMARY KEY,'encrypted' INT,'cipher' INT,'name' char(16),'setting_str' BLOB,'setting_int' INT);");
        // A new random uid is generated on every call, but it is only written when no uid row
        // exists yet.
        DEFAULTS.put("uid", new RandomId().toString());
        insertMissingDefaults(db);
        // Runs after seeding, so the timeout_secs row exists and starts from its default of 600.
        clampTimeout(db);
        // Forces the enc_pass row to plaintext with cipher 0 after seeding; the SQL text is built
        // only from constant strings.
        db.execSQL(String.format(
            "UPDATE %s SET %s = 0, %s = 0 WHERE %s = '%s'",
            "setting",
            "encrypted",
            "cipher",
            "name",
            "enc_pass"));
    }

    /**
     * Seeding only adds names that are missing, so values already stored survive an upgrade.
     */
    protected static void onUpgrade(SQLiteDatabase db, int old,
                                    int newVersion) {
        insertMissingDefaults(db);
        clampTimeout(db);
    }

    // keeps the stored timeout between 60 and 1800 seconds
    private static void clampTimeout(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "setting",
                    new String[] {"setting_int"},
                    "name = ?",
                    new String[] {"timeout_secs"}, null, null,
                    null);
            int currentTimeout;
            if (cursor.moveToFirst()) {
                currentTimeout = cursor.getInt(0);
            } else {
                // With no row, -1 falls below 60, but the update then matches no row and changes
                // nothing.
                currentTimeout = -1;
            }
            ContentValues values = new ContentValues();
            // e.g. 30 becomes 60 and 3600 becomes 1800, while 600 adds nothing to values and
            // causes no write.
            if (currentTimeout < 60) {
                values.put("setting_int", 60);
            } else if (currentTimeout > 1800) {
                values.put("setting_int", 1800);
            }
            // values holds one entry only when one of the clamp branches ran.
            if (values.size() == 1) {
                db.update("setting", values,
                        "name = ?",
                        new String[] {"timeout_secs"});
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static void insertMissingDefaults(SQLiteDatabase db) {
        // An SQLException from any query or insert silently ends the whole loop, leaving the keys
        // after it in iteration order unseeded.
        try {
            // HashMap order is unspecified, so keys are checked in no fixed order, with one query
            // per key.
            for (String key : DEFAULTS.keySet()) {
                Cursor cursor = null;
                try {
                    cursor = db.query("setting",
                            new String[] {"name"},
                            "name = ?",
                            new String[] {key}, null, null, null);
                    // Existing rows are never overwritten, and rows already stored twice are left
                    // as they are.
                    if (cursor.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("encrypted", 0);
                        values.put("cipher", 0);
                        values.put("name", key);
                        // e.g. theme gets its name string and setting_int 0, while auto_sync gets
                        // an empty setting_str and setting_int 1.
                        values.put("setting_str",
                            DEFAULTS.get(key) instanceof String ? (String) DEFAULTS.get(key) : "");
                        values.put("setting_int",
                            DEFAULTS.get(key) instanceof Integer ? (Integer) DEFAULTS.get(key) : 0
                        );
                        db.insert("setting", null, values);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (SQLException e) {

        }
    }
}
