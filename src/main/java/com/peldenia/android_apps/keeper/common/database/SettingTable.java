/*
 * Creates and maintains the "setting" table, a name/value store where each row holds one named
 * setting in either a string blob column or an integer column, plus encrypted and cipher flags.
 * onCreate and onUpgrade are the entry points. Each one inserts a row for every DEFAULTS key the
 * table lacks and then clamps the stored timeout. onCreate first adds a freshly generated uid to
 * the static DEFAULTS map. onUpgrade may first remove the client key and afterwards deletes a
 * fixed list of setting names no longer used.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus;
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class SettingTable {
    private static final String TAG = SettingTable.class.getSimpleName();
    public static final String TABLE = "setting";
    /**
     * Maps a setting name to its default, and the value's type picks the column: a String goes to
     * setting_str, an Integer to setting_int, and the other column gets "" or 0 (null gives both).
     * Only names in this map are seeded, so Row names missing here, such as APPSTORE_USER_ID, get
     * no row from this class.
     */
    protected static final Map<String, Object> DEFAULTS;

    static {
        DEFAULTS = new HashMap<String, Object>();
        DEFAULTS.put(Row.PURCHASE_TOKEN, null);
        DEFAULTS.put(Row.APPSTORE_TYPE, null);
        DEFAULTS.put(Row.PREVENT_SCREENSHOTS, 1);
        DEFAULTS.put(Row.EMAIL_ADDRESS, null);
        DEFAULTS.put(Row.ENABLE_ENCRYPTION, 1);
        DEFAULTS.put(Row.ENABLE_SELF_DESTRUCT, 1);
        DEFAULTS.put(Row.ENABLE_KEEPERFILL, 0); // off by default
        DEFAULTS.put(Row.FIRST_LOGIN_AFTER_REGISTRATION, 1);
        DEFAULTS.put(Row.CHECKED_FOR_GROUP_OR_ENTERPRISE_INVITE, 0);
        DEFAULTS.put(Row.FOLDERS_VIEW, 1);
        DEFAULTS.put(Row.LAST_SYNC, null);
        DEFAULTS.put(Row.LAST_FULL_SYNC_VERSION, 0);
        DEFAULTS.put(Row.LICENSE_KEY, null);
        DEFAULTS.put(Row.LOGINS, null);
        DEFAULTS.put(Row.QUICK_LOGIN, 1);
        DEFAULTS.put(Row.RETRIES, 0);
        DEFAULTS.put(Row.SECURITY_ANSWER, null);
        DEFAULTS.put(Row.SECURITY_QUESTION, null);
        DEFAULTS.put(Row.SHOWED_DESKTOP_UPSELL, null);
        DEFAULTS.put(Row.SYNC_NAME, null);
        DEFAULTS.put(Row.THEME, ThemeUtil.DEFAULT_THEME.name());
        // 600 seconds lies inside the 60..1800 range that updateTimeout enforces, so a freshly
        // seeded timeout is left as is.
        DEFAULTS.put(Row.TIMEOUT_SECS, 10 * 60);
        DEFAULTS.put(Row.USER_ID, null);
        DEFAULTS.put(Row.VERSION, 3);
        // Stored as "" in setting_str and 0 in setting_int, which is the same pair of values a
        // null default produces.
        DEFAULTS.put(Row.TOTP_DEVICE_TOKEN, "");
        DEFAULTS.put(Row.HIDE_PASSWORDS, 1);
        DEFAULTS.put(Row.TWO_FACTOR_SECRET_KEY, "");
        DEFAULTS.put(Row.BIOMETRIC_ENCRYPTED_MASTER_PASSWORD, null);
        // This and ITERATIONS are computed from other classes once, when this class is loaded, not
        // each time defaults are inserted.
        DEFAULTS.put(Row.CLIENT_KEY_STATUS, ClientKeyStatus.Undefined.getStatusKey());
        DEFAULTS.put(Row.DATA_KEY_BACKUP_EXISTS, 0);
        DEFAULTS.put(Row.PASSWORD_AUDIT_ALERT_SHOW, 0);
        DEFAULTS.put(Row.MIGRATED_FROM_PREFERENCE_UTIL, 0);
        DEFAULTS.put(Row.INSTALL_REFERRER, null);
        DEFAULTS.put(Row.ITERATIONS, EncryptionConstants.getDefaultIterations());
        DEFAULTS.put(Row.REENCRYPT_WAS_RUN, 0);
        DEFAULTS.put(Row.PAYMENT_CARD_ROW_ID, "");
        DEFAULTS.put(Row.AUTOFILL_ENABLED, 0);
        DEFAULTS.put(Row.CLIPBOARD_EXPIRATION_SECS, 0);
        DEFAULTS.put(Row.CONVERTED_TO_SUBFOLDERS, 0);
        DEFAULTS.put(Row.BREACH_WATCH_INTRO_SHOWN, 0);
        DEFAULTS.put(Row.BREACH_WATCH_SCAN_TOOLTIP_SHOWN, 0);
        DEFAULTS.put(Row.BREACH_WATCH_DRAWER_TOOLTIP_SHOWN, 0);
        DEFAULTS.put(Row.DRAWER_SHOW_NOTIFICATION_DOT_BREACH_WATCH, 0);
        DEFAULTS.put(Row.DEFAULT_TRANSMISSION_PUBLIC_KEY_ID, 1);
        DEFAULTS.put(Row.BREACH_WATCH_TOKEN, null);
        DEFAULTS.put(Row.BREACH_WATCH_LAST_SCAN_DATE_MILLISECONDS, 0);
        DEFAULTS.put(Row.BREACH_WATCH_OPENED, 0);
        DEFAULTS.put(Row.BREACH_WATCH_PUBLIC_KEY, null);
        DEFAULTS.put(Row.BREACH_WATCH_PENDING_PASSWORD_SCAN, 0);
        DEFAULTS.put(Row.BREACH_WATCH_UPSELL_DISPLAY_MILLISECONDS, 0);
        DEFAULTS.put(Row.TOTP_BOTTOM_SHEET_TOOLTIP_SHOWN, 0);
        DEFAULTS.put(Row.SHOW_REFERRAL_ICON_ANIMATION, 0);
        DEFAULTS.put(Row.ENTERPRISE_ECC_PUBLIC_KEY, null);
        DEFAULTS.put(Row.TIME_MOVED_TO_BACKGROUND_MILLIS, 0);
        DEFAULTS.put(Row.SHOW_FILL_LAUNCH_RECORD_ALERT, 0);
        DEFAULTS.put(Row.ACCESSIBILITY_SKIPPED, 0);
        DEFAULTS.put(Row.MIGRATED_FROM_PREFERENCES, 0);
        DEFAULTS.put(Row.SHOW_PENDING_SHARE_DIALOG, 0);
        DEFAULTS.put(Row.ACCOUNT_LOCKED, 0);
        DEFAULTS.put(Row.PRE_INSTALL_SELF_DESTRUCTED, 0);
        DEFAULTS.put(Row.HTC_CHINA_PERMISSIONS_ACCEPTED, 0);
        DEFAULTS.put(Row.HTC_CHINA_PERMISSIONS_NEVER_PROMPT_AGAIN, 0);
        DEFAULTS.put(Row.IS_GROUP_USER, 0);
        DEFAULTS.put(Row.ENTERPRISE_REG_VIA_EMAIL_LINK, 0);
        DEFAULTS.put(Row.TOOLTIP_SHARED_FOLDER_SHOWN, 0);
        DEFAULTS.put(Row.TOOLTIP_SHARED_RECORD_SHOW, 0);
        DEFAULTS.put(Row.TOOLTIP_SHOWN, 0);
        DEFAULTS.put(Row.SHOWN_SNACKBAR_INFO, 0);
        DEFAULTS.put(Row.KEEPERFILL_HELPER_SHOWN, 0);
        DEFAULTS.put(Row.SHOULD_START_KEEPERFILL, 0);
        DEFAULTS.put(Row.RULES_PREFERENCE, "");
        DEFAULTS.put(Row.AUDIT, 0);
        // Both device-token expiry settings start from the Invalid expiration's day count, stored
        // as an integer.
        DEFAULTS.put(Row.WEAR_DEVICE_TOKEN_EXPIRE_DAYS, TwoFactorExpiration.Invalid.getDeviceTokenExpireDays());
        DEFAULTS.put(Row.DEVICE_TOKEN_EXPIRE_DAYS, TwoFactorExpiration.Invalid.getDeviceTokenExpireDays());
        DEFAULTS.put(Row.IMPORT_PASSWORDS_FLOW_SHOWN, 0);
        // The key comes from the nested DNA group, whose stored names are camelCase rather than
        // the snake_case used by most other settings.
        DEFAULTS.put(Row.DNA.BIOMETRIC_AUTHENTICATION_ENABLED, 1);
        DEFAULTS.put(Row.VERIFY_SECURITY_ANSWER_LAST_PROMPT_DATE_MILLIS, 0);
        DEFAULTS.put(Row.SSO_SESSION_ID, null);

    }

    /**
     * Column names for the table; they must match the quoted names in the CREATE TABLE statement
     * in onCreate, since queries and inserts refer to them through these constants.
     */
    public interface Column {
        String _ID = "pk";
        String ENCRYPTED = "encrypted";
        String CIPHER = "cipher";
        String NAME = "name";
        String SETTING_STR = "setting_str";
        String SETTING_INT = "setting_int";
    }

    /**
     * Values stored in the name column, one row per setting; some stored names differ from the
     * constant name, for example FIRST_LOGIN_AFTER_REGISTRATION is stored as "first_time".
     */
    public interface Row {
        String APPSTORE_TYPE = "appstore_type";
        String PURCHASE_TOKEN = "appstore_token";
        String APPSTORE_USER_ID = "appstore_user_id";
        String APPSTORE_RECEIPT_ID = "appstore_receipt_id";
        String EMAIL_ADDRESS = "email_address";
        String PREVENT_SCREENSHOTS = "prevent_screenshots";
        String ENABLE_ENCRYPTION = "enable_encryption";
        String ENABLE_SELF_DESTRUCT = "enable_self_destruct";
        String ENABLE_KEEPERFILL = "enable_fastfill";
        String ENCRYPTION_PARAMS_SETTING = "encryption_params";
        String ENTERPRISE_ECC_PUBLIC_KEY = "enterprise_ecc_public_key";
        String FIRST_LOGIN_AFTER_REGISTRATION = "first_time";
        String HAS_TOUR_BEEN_SHOWN = "has_tour_been_shown";
        String CHECKED_FOR_GROUP_OR_ENTERPRISE_INVITE = "checked_for_group_or_enterprise_invite";
        String FOLDERS_VIEW = "folders_view";
        String GROUP_VERIFICATION_CODE = "group_verification_code";
        String INSTALL_REFERRER = "install_referrer";
        String INTRO_SCREEN_DISPLAYED = "intro_screen_displayed";
        String IS_GROUP_USER = "is_group_user";
        String LAST_SYNC = "last_sync";
        String LAST_FULL_SYNC_VERSION = "last_full_sync_version";
        String LICENSE_KEY = "license_key";
        String LOGINS = "logins";
        String QUICK_LOGIN = "quick_login";
        String REORDER_HINT_DONE = "reorder_hint_done";
        String RETRIES = "retries";
        String SECURITY_ANSWER = "security_answer";
        String SECURITY_QUESTION = "security_question";
        String SHOWED_DESKTOP_UPSELL = "showed_desktop_upsell";
        String SHOWED_ROOT_WARNING = "showed_root_warning";
        String SYNC_DOWN_ON_RESUME = "sync_down_on_resume";
        String SYNC_NAME = "sync_name";
        String THEME = "theme";
        String TIMEOUT_SECS = "timeout_secs";
        String TOP_LEVEL_DOMAIN = "top_level_domain";
        String USER_ID = "user_id";
        String UID = "uid";
        String VAULT_DEFAULT_VIEW_BY = "all_tab_view_mode";
        String VERSION = "version";
        String TOTP_DEVICE_TOKEN = "totop_device_token";
        String HIDE_PASSWORDS = "hide_passwords";
        String TWO_FACTOR_SECRET_KEY = "two_factor_secret_key";
        String BIOMETRIC_ENCRYPTED_MASTER_PASSWORD = "encrypted_password";
        String CLIENT_KEY_STATUS = "client_key_status";
        String DATA_KEY_BACKUP_EXISTS = "data_key_backup_exists";
        String PASSWORD_AUDIT_ALERT_SHOW = "password_audit_alert_show";
        String MIGRATED_FROM_PREFERENCE_UTIL = "migrated_from_preference_util";
        String ITERATIONS = "iterations";
        String DID_REGISTER_FROM_INTENT = "did_register_from_intent";
        String REENCRYPT_WAS_RUN = "reencrypt_was_run";
        String PAYMENT_CARD_ROW_ID = "payment_card_row_id";
        String PAYMENT_CARD_TOOLTIP_SHOWN = "payment_card_tooltip_shown";
        String AUTOFILL_ENABLED = "autofill_enabled";
        String FASTFILL_ON = "isFastFillOn";
        String CLIPBOARD_EXPIRATION_SECS = "clipboard_expiration_secs";
        String CONVERTED_TO_SUBFOLDERS = "converted_to_subfolders";
        String PERSONAL_INFO_TOOLTIP_SHOWN = "personal_info_tooltip_shown";
        String BREACH_WATCH_INTRO_SHOWN = "breach_watch_intro_shown";
        String BREACH_WATCH_SCAN_TOOLTIP_SHOWN = "breach_watch_scan_tooltip_shown";
        String BREACH_WATCH_DRAWER_TOOLTIP_SHOWN = "breach_watch_drawer_tooltip_shown";
        String DRAWER_SHOW_NOTIFICATION_DOT_BREACH_WATCH = "drawer_show_notification_dot_breach_watch";
        String DEFAULT_TRANSMISSION_PUBLIC_KEY_ID = "default_transmission_public_key_id";
        String BREACH_WATCH_TOKEN = "breach_watch_token";
        String BREACH_WATCH_LAST_SCAN_DATE_MILLISECONDS = "breach_watch_last_scan_date_milliseconds";
        String BREACH_WATCH_OPENED = "breach_watch_opened";
        String BREACH_WATCH_PUBLIC_KEY = "breach_watch_public_key";
        String BREACH_WATCH_PENDING_PASSWORD_SCAN = "breach_watch_pending_password_scan";
        String BREACH_WATCH_UPSELL_DISPLAY_MILLISECONDS = "breach_watch_upsell_display_milliseconds";
        String TOTP_BOTTOM_SHEET_TOOLTIP_SHOWN = "totp_bottom_sheet_tooltip_shown";
        String SHOW_REFERRAL_ICON_ANIMATION = "show_referral_icon_animation";
        String TIME_MOVED_TO_BACKGROUND_MILLIS = "time_moved_to_background_millis";
        String SHOW_FILL_LAUNCH_RECORD_ALERT = "fastfillLaunchRecordAlert_shouldShow";
        String SHOW_FILL_ACTIVATE_ALERT = "fastfillActivateAlert_shouldShow";
        String ACTIVATE_ALERT_TIME_SHOWN = "fastfill_activate_alert_time_shown";
        String ACCESSIBILITY_SKIPPED = "accessibility_skipped";
        String MIGRATED_FROM_PREFERENCES = "migrated_from_preferences";
        String SHOW_PENDING_SHARE_DIALOG = "show_pending_share_dialog";
        String ACCOUNT_LOCKED = "account_locked";
        String PRE_INSTALL_SELF_DESTRUCTED = "selfDestructed";
        String KNOWN_VALUE = "known_value";
        String HTC_CHINA_PERMISSIONS_ACCEPTED = "htc_china_permissions_accepted";
        String HTC_CHINA_PERMISSIONS_NEVER_PROMPT_AGAIN = "htc_china_permissions_never_prompt_again";
        String ENTERPRISE_REG_VIA_EMAIL_LINK = "enterprise_reg_via_email_link";
        String TOOLTIP_SHARED_FOLDER_SHOWN = "tooltip_shared_folder_shown";
        String TOOLTIP_SHARED_RECORD_SHOW = "tooltip_shared_record_show";
        String TOOLTIP_SHOWN = "tooltip_shown";
        String LAST_EMERGENCY_CHECK = "last_emergency_check";
        String SHOWN_SNACKBAR_INFO = "shown_snackbar_info";
        String KEEPERFILL_HELPER_SHOWN = "keeperfill_helper_shown";
        String SHOULD_START_KEEPERFILL = "should_start_keeperfill";
        String RULES_PREFERENCE = "rules_preference";
        String AUDIT = "audit";
        String WEAR_DEVICE_TOKEN_EXPIRE_DAYS = "wear_device_token_expire_days";
        String DEVICE_TOKEN_EXPIRE_DAYS = "device_token_expire_days";
        String IMPORT_PASSWORDS_FLOW_SHOWN = "import_passwords_dialog_shown";
        String VERIFY_SECURITY_ANSWER_LAST_PROMPT_DATE_MILLIS = "verify_security_answer_last_prompt_date_millis";
        String SSO_SESSION_ID = "sso_session_id";


        //**************  DNA  **************************************************************************
        interface DNA {
            String BIOMETRIC_AUTHENTICATION_ENABLED = "isFingerprintEnabled";
            String TOTP_SHARED_SECRET = "totpSharedSecret";
            String WEARABLE_TWO_FACTOR_ENABLED = "isWearableDeviceTwoFactorEnabled";
            String ONE_TIME_PASSCODE_ENABLED = "isOnetimePasscodeEnabled";
        }
    }

    protected static void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call harmless. SQLite does not enforce the char(16) length,
        // so longer names such as "breach_watch_last_scan_date_milliseconds" are stored whole.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ( " +
            "'pk' INTEGER PRIMARY KEY," +
            "'encrypted' INT," +
            "'cipher' INT," +
            "'name' char(16)," +
            "'setting_str' BLOB," +
            "'setting_int' INT" +
            ");");
        // The uid is generated here and put into the static DEFAULTS before seeding, so a new
        // table gets one. The map stays changed for the life of the process, while onUpgrade by
        // itself adds no uid entry.
        DEFAULTS.put(Row.UID, new Uid().toString());
        // Defaults must be inserted before updateTimeout runs, because updateTimeout only updates
        // an existing timeout_secs row and would match nothing on an empty table.
        updateSettings(db);
        updateTimeout(db);
    }

    protected static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases upgraded from version 179 or lower lose their client_key row before defaults
        // are refreshed.
        if (oldVersion <= 179) {
            deleteClientKey(db);
        }
        // Re-seeding on upgrade adds rows for any DEFAULTS key not yet in the table, while
        // existing rows keep their stored values.
        updateSettings(db);
        updateTimeout(db);
        // Obsolete names are removed last, after seeding and clamping; none of the deleted names
        // is a DEFAULTS key, so seeding does not recreate them.
        deleteUnusedSettings(db);
    }

    /**
     * Keeps timeout_secs within 60 to 1800 seconds, writing only when the stored value falls
     * outside that range.
     */
    private static void updateTimeout(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, new String[]{Column.SETTING_INT}, Column.NAME + " = ?", new String[]{Row.TIMEOUT_SECS}, null, null, null);
            // A missing row leaves -1, which takes the under-60 branch, but the update then
            // matches no row and changes nothing.
            int timeout = -1;
            if (cursor.moveToFirst()) {
                timeout = cursor.getInt(0);
            }
            ContentValues cv = new ContentValues();
            // Examples: a stored 30 becomes 60, 3600 becomes 1800, and 600 adds nothing to cv.
            if (timeout < 60) {
                cv.put(Column.SETTING_INT, 60);
            } else if (timeout > 30 * 60) {
                cv.put(Column.SETTING_INT, 30 * 60);
            }
            // cv holds one value only when a bound was hit, so in-range timeouts cause no write.
            if (cv.size() == 1) {
                db.update(TABLE, cv, Column.NAME + " = ?", new String[]{Row.TIMEOUT_SECS});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts one row for each DEFAULTS key that has no row with that exact name yet, so values
     * already in the table are never overwritten. Duplicates are avoided only by this lookup; the
     * table has no unique constraint on name.
     */
    private static void updateSettings(SQLiteDatabase db) {
        // A SQLException from any query or insert ends the whole loop and is swallowed. Keys not
        // reached are seeded on a later call instead, and HashMap iteration order decides which
        // keys those are.
        try {
            for (String stringSettingName : DEFAULTS.keySet()) {
                Cursor cursor = null;
                try {
                    cursor = db.query(TABLE, new String[]{Column.NAME}, Column.NAME + " = ?", new String[]{stringSettingName}, null, null, null);
                    // Only the row count matters here; the name column is selected just to run the
                    // existence check.
                    if (cursor.getCount() == 0) {
                        ContentValues cv = new ContentValues();
                        // Seeded defaults are stored with both the encrypted and cipher flags set
                        // to 0.
                        cv.put(Column.ENCRYPTED, 0);
                        cv.put(Column.CIPHER, 0);
                        cv.put(Column.NAME, stringSettingName);
                        // Examples: THEME's string default fills setting_str with the theme name
                        // and setting_int with 0, while TIMEOUT_SECS fills setting_str with "" and
                        // setting_int with 600.
                        cv.put(Column.SETTING_STR, DEFAULTS.get(stringSettingName) instanceof String ? (String) DEFAULTS.get(stringSettingName) : "");
                        cv.put(Column.SETTING_INT, DEFAULTS.get(stringSettingName) instanceof Integer ? (Integer) DEFAULTS.get(stringSettingName) : 0);
                        db.insert(TABLE, null, cv);
                    }
                } finally {
                    // Each key's cursor is closed in its own finally block, so cursors do not pile
                    // up across iterations or stay open when an exception escapes.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (SQLException exc) {
            // failures while inserting defaults are ignored
        }
    }

    /**
     * Each helper deletes rows by exact name and does nothing when no such row exists, so repeated
     * upgrades can call this safely.
     */
    private static void deleteUnusedSettings(SQLiteDatabase db) {
        deleteHashedMasterPassword(db);
        deleteAuditSentBefore(db);
        deleteLogoutSecondsSince1970(db);
        deleteAutoSync(db);
    }

    private static void deleteLogoutSecondsSince1970(SQLiteDatabase db) {
        db.delete(TABLE, Column.NAME + " = ?", new String[]{"logout_seconds_since_1970"});
    }

    private static void deleteAuditSentBefore(SQLiteDatabase db) {
        db.delete(TABLE, Column.NAME + " = ?", new String[]{"audit_sent_before"});
    }

    private static void deleteHashedMasterPassword(SQLiteDatabase db) {
        db.delete(TABLE, Column.NAME + " = ?", new String[]{"enc_pass"});
    }

    /**
     * Called only from onUpgrade, and only for old versions 179 or lower; it is not part of
     * deleteUnusedSettings.
     */
    private static void deleteClientKey(SQLiteDatabase db) {
        db.delete(TABLE, Column.NAME + " = ?", new String[]{"client_key"});
    }

    private static void deleteAutoSync(SQLiteDatabase db) {
        db.delete(TABLE, Column.NAME + " = ?", new String[]{"auto_sync"});
    }
}
