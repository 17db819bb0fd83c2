/*
 * Holds the string keys under which settings are read and written; each constant is passed as the
 * settingName argument of the SettingsInterface getters, save and clear calls. The string, not the
 * Kotlin name, is what storage sees, and several strings differ from their constant names. Every
 * string here, including those in the nested DNA holder, is distinct, so no two constants address
 * the same setting.
 */
package com.peldenia.android_apps.keeper.settings

/**
 * Constants for the names of various settings
 */
object SettingName {

    /**
     * Being const val, each key is inlined into calling code at compile time. A new key must use a
     * string not already taken here or in DNA, or the two settings would overwrite each other.
     */
    const val ACCOUNT_LOCKED = "account_locked"
    const val ACCESSIBILITY_SKIPPED = "accessibility_skipped"
    /**
     * The stored key keeps a fastfill prefix that the constant name does not carry, so search by
     * the string when tracing stored data.
     */
    const val ACTIVATE_ALERT_TIME_SHOWN = "fastfill_activate_alert_time_shown"
    const val APPSTORE_TYPE = "appstore_type"
    const val AUDIT = "audit"
    const val AUTOFILL_ENABLED = "autofill_enabled"
    const val BAD_PASSKEY_SCANNED = "bad_passkey_scanned"
    const val BIOMETRIC_ENCRYPTED_MASTER_PASSWORD = "encrypted_password"
    const val BREACH_WATCH_DRAWER_TOOLTIP_SHOWN = "breach_watch_drawer_tooltip_shown"
    const val BREACH_WATCH_INTRO_SHOWN = "breach_watch_intro_shown"
    const val BREACH_WATCH_LAST_SCAN_DATE_MILLISECONDS =
        "breach_watch_last_scan_date_milliseconds"

    const val BREACH_WATCH_OPENED = "breach_watch_opened"
    const val BREACH_WATCH_PENDING_PASSWORD_SCAN =
        "breach_watch_pending_password_scan"
    const val BREACH_WATCH_UPSELL_DISPLAY_MILLISECONDS =
        "breach_watch_upsell_display_milliseconds"
    const val BREACH_WATCH_TOKEN = "breach_watch_token"
    const val CHECKED_FOR_GROUP_OR_ENTERPRISE_INVITE =
        "checked_for_group_or_enterprise_invite"
    const val CLIENT_KEY_STATUS = "client_key_status"
    const val CLIPBOARD_EXPIRATION_SECS = "clipboard_expiration_secs"
    const val DATA_KEY_BACKUP_EXISTS = "data_key_backup_exists"
    const val DEFAULT_TRANSMISSION_PUBLIC_KEY_ID = "default_transmission_public_key_id"
    const val DEVICE_TOKEN_EXPIRE_DAYS = "device_token_expire_days"
    const val DRAWER_SHOW_NOTIFICATION_DOT_BREACH_WATCH =
        "drawer_show_notification_dot_breach_watch"
    const val EMAIL_ADDRESS = "email_address"
    const val ENABLE_ENCRYPTION = "enable_encryption"
    /**
     * Stored under enable_fastfill, which is a different key from FASTFILL_ON below; the two
     * constants do not read or write the same setting.
     */
    const val ENABLE_KEEPERFILL = "enable_fastfill"
    const val ENABLE_SELF_DESTRUCT = "enable_self_destruct"
    const val ENCRYPTION_PARAMS_SETTING = "encryption_params"
    const val ENTERPRISE_ECC_PUBLIC_KEY = "enterprise_ecc_public_key"
    /**
     * Despite the ENTERPRISE name, the key is breach_watch_public_key, and it is separate from
     * ENTERPRISE_ECC_PUBLIC_KEY above.
     */
    const val ENTERPRISE_PUBLIC_KEY = "breach_watch_public_key"
    const val ENTERPRISE_REG_VIA_EMAIL_LINK = "enterprise_reg_via_email_link"
    /**
     * A camelCase key among mostly snake_case ones; keys are matched as exact strings, so the
     * casing must be kept.
     */
    const val FASTFILL_ON = "isFastFillOn";
    const val FIRST_LOGIN_AFTER_REGISTRATION = "first_time"
    const val FOLDERS_VIEW = "folders_view"
    const val GROUP_VERIFICATION_CODE = "group_verification_code"
    const val HIDE_PASSWORDS = "hide_passwords"
    const val IMPORT_PASSWORDS_FLOW_SHOWN = "import_passwords_dialog_shown"
    const val IS_GROUP_USER = "is_group_user"
    const val INITIAL_ACCOUNT_CREATION_INSTALL =
        "initial_account_creation_install"
    const val INITIAL_SECURITY_AUDIT_ALERT_SHOWN =
        "password_audit_alert_show"
    const val INSTALL_REFERRER = "install_referrer"
    const val ITERATIONS = "iterations"
    const val KEEPERFILL_HELPER_SHOWN = "keeperfill_helper_shown"
    const val KNOWN_VALUE = "known_value"
    const val LAST_EMERGENCY_CHECK = "last_emergency_check"
    const val LAST_FULL_SYNC_VERSION = "last_full_sync_version"
    const val LAST_SYNC = "last_sync"
    const val LICENSE_KEY = "license_key"
    const val LOGINS = "logins"
    const val MIGRATED_FROM_PREFERENCE_UTIL = "migrated_from_preference_util"
    const val MIGRATED_FROM_PREFERENCES = "migrated_from_preferences"
    const val NOTIFICATION_PERMISSION_LAST_PROMPT_DATE_MILLIS =
        "notification_permission_last_prompt_date_millis"
    const val PAYMENT_CARD_ROW_ID = "payment_card_row_id"
    const val PAYMENT_CARD_TOOLTIP_SHOWN =
        "payment_card_tooltip_shown"
    const val PERSONAL_INFO_TOOLTIP_SHOWN =
        "personal_info_tooltip_shown"
    const val PREVENT_SCREENSHOTS = "prevent_screenshots"
    /**
     * Another camelCase key; the PRE_INSTALL wording of the constant does not appear in the stored
     * name.
     */
    const val PRE_INSTALL_SELF_DESTRUCTED = "selfDestructed"
    /**
     * Stored as appstore_token, so by key it sits beside APPSTORE_TYPE rather than under its
     * constant name.
     */
    const val PURCHASE_TOKEN = "appstore_token"
    const val QUICK_LOGIN = "quick_login"
    const val REENCRYPT_WAS_RUN = "reencrypt_was_run"
    const val REORDER_HINT_DONE = "reorder_hint_done"
    const val RETRIES = "retries"
    const val REVISION = "revision"
    const val RULES_PREFERENCE = "rules_preference"
    const val SHOULD_START_KEEPERFILL = "should_start_keeperfill"
    const val SHOWN_SNACKBAR_INFO = "shown_snackbar_info"
    const val SHOWED_DESKTOP_UPSELL = "showed_desktop_upsell"
    const val SHOWED_ROOT_WARNING = "showed_root_warning"
    /**
     * Mixed camelCase and underscore key; the constant says FILL where the string says fastfill,
     * and the next constant's string says keeperfill.
     */
    const val SHOW_FILL_ACTIVATE_ALERT =
        "fastfillActivateAlert_shouldShow"
    const val SHOW_FILL_LAUNCH_RECORD_ALERT =
        "keeperfillLaunchRecordAlert_shouldShow"
    const val SHOW_PENDING_SHARE_DIALOG = "show_pending_share_dialog"
    const val SHOW_REFERRAL_ICON_ANIMATION = "show_referral_icon_animation"
    const val SSO_SESSION_ID = "sso_session_id"
    const val SYNC_DOWN_ON_RESUME = "sync_down_on_resume"
    const val SYNC_NAME = "sync_name"
    const val THEME = "theme"
    const val THEME_MODE_SELECTED_INDEX = "theme_mode_selected_index"
    const val TIME_MOVED_TO_BACKGROUND_MILLIS = "time_moved_to_background_millis"
    const val TIMEOUT_SECS = "timeout_secs"
    const val TOOLTIP_ONE_TIME_SHARE_SHOW = "tooltip_one_time_share_show"
    const val TOOLTIP_SHARED_FOLDER_SHOWN =  "tooltip_shared_folder_shown"
    const val TOOLTIP_SHARED_RECORD_SHOW = "tooltip_shared_record_show"
    const val TOOLTIP_SHOWN = "tooltip_shown"
    const val TOP_LEVEL_DOMAIN = "top_level_domain"
    const val TOTP_BOTTOM_SHEET_TOOLTIP_SHOWN = "totp_bottom_sheet_tooltip_shown"
    const val TOTP_DEVICE_TOKEN = "totop_device_token"
    /**
     * The key speaks of an unlimited upsell while the constant says TRIAL, so go by the string
     * when matching stored data.
     */
    const val TRIAL_ACCOUNT_CREATION_UPSELL_SHOWN = "account_creation_unlimited_upsell_shown"
    const val TWO_FACTOR_SECRET_KEY = "two_factor_secret_key"
    const val UID = "uid"
    const val USER_ID = "user_id"
    const val VERIFY_SECURITY_ANSWER_LAST_PROMPT_DATE_MILLIS =
        "verify_security_answer_last_prompt_date_millis"
    const val VERSION = "version"
    const val WEAR_DEVICE_TOKEN_EXPIRE_DAYS =  "wear_device_token_expire_days"

    /**
     * Nested holder whose companion object exposes more keys as SettingName.DNA.NAME; the
     * interface declares no members, so nothing has to implement it to use them.
     */
    interface DNA {
        companion object {
            /**
             * All four keys here are camelCase and differ from their constant names; for example,
             * BIOMETRIC_AUTHENTICATION_ENABLED is stored as isFingerprintEnabled.
             */
            const val BIOMETRIC_AUTHENTICATION_ENABLED =
                "isFingerprintEnabled";
            const val ONE_TIME_PASSCODE_ENABLED = "isOnetimePasscodeEnabled";
            const val TOTP_SHARED_SECRET = "totpSharedSecret";
            const val WEARABLE_TWO_FACTOR_ENABLED =
                "isWearableDeviceTwoFactorEnabled";
        }
    }
}
