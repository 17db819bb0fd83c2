package com.peldenia.android_apps.keeper.enforcement

import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDataType

/**
 * An enterprise enforcement: the key that the account summary and the managed app restrictions
 * use, the value that applies while none was received, and the kind of that value. Values are
 * stored under the constant's name.
 */
enum class Enforcement(val key: String, val defaultValue: Any?, val dataType: EnforcementDataType) {
    hideSharedPasswordView("restrict_shared_password_view", false, EnforcementDataType.Boolean),
    restrictOfflineAccess("restrict_offline_access", false, EnforcementDataType.Boolean),
    restrictSharingAll("restrict_sharing_all", false, EnforcementDataType.Boolean),
    requireTwoFactor("require_two_factor", false, EnforcementDataType.Boolean),
    restrictTwoFactorChannelText("restrict_two_factor_channel_text", false, EnforcementDataType.Boolean),
    restrictTwoFactorChannelDuo("restrict_two_factor_channel_duo", false, EnforcementDataType.Boolean),
    restrictTwoFactorChannelRsa("restrict_two_factor_channel_rsa", false, EnforcementDataType.Boolean),
    restrictTwoFactorChannelGoogle("restrict_two_factor_channel_google", false, EnforcementDataType.Boolean),
    restrictTwoFactorChannelPush("restrict_two_factor_channel_push", false, EnforcementDataType.Boolean),
    restrictTwoFactorChannelSecurityKeys("restrict_two_factor_channel_security_keys", false, EnforcementDataType.Boolean),
    twoFactorRequiredSetting("twoFactorRequired", false, EnforcementDataType.Boolean),
    restrictFileUpload("restrict_file_upload", false, EnforcementDataType.Boolean),
    restrictSharingEnterprise("restrict_sharing_enterprise", false, EnforcementDataType.Boolean),
    restrictMobileAccess("restrict_mobile_access", false, EnforcementDataType.Boolean),
    restrictFingerprint("restrict_android_fingerprint", false, EnforcementDataType.Boolean),
    restrictEmailChange("restrict_email_change", false, EnforcementDataType.Boolean),
    sendBreachWatchEvents("send_breach_watch_events", false, EnforcementDataType.Boolean),
    restrictTotpField("restrict_totp_field", false, EnforcementDataType.Boolean),
    restrictCreateIdentityPaymentRecords("restrict_create_identity_payment_records", false, EnforcementDataType.Boolean),
    maskPasswords("mask_passwords", false, EnforcementDataType.Boolean),
    maskNotes("mask_notes", false, EnforcementDataType.Boolean),
    maskCustomFields("mask_custom_fields", false, EnforcementDataType.Boolean),
    restrictAccountRecovery("restrict_account_recovery", false, EnforcementDataType.Boolean),
    restrictOneTimeShare("restrict_one_time_share", false, EnforcementDataType.Boolean),
    restrictCreateRecord("restrict_create_record", false, EnforcementDataType.Boolean),
    restrictCreateRecordToSFs("restrict_create_record_to_s_fs", false, EnforcementDataType.Boolean),
    restrictCreateFolder("restrict_create_folder", false, EnforcementDataType.Boolean),
    restrictCreateFolderToSFs("restrict_create_folder_to_s_fs", false, EnforcementDataType.Boolean),
    restrictCreateSharedFolder("restrict_create_shared_folder", false, EnforcementDataType.Boolean),
    restrictSharingAllOutgoing("restrict_sharing_all_outgoing", false, EnforcementDataType.Boolean),
    restrictSharingRecordToSharedFolders("restrict_sharing_record_to_shared_folders", false, EnforcementDataType.Boolean),
    restrictSharingRecordWithAttachments("restrict_sharing_record_with_attachments", false, EnforcementDataType.Boolean),
    restrictSharingEnterpriseOutgoing("restrict_sharing_enterprise_outgoing", false, EnforcementDataType.Boolean),
    restrictImport("restrict_import", false, EnforcementDataType.Boolean),
    restrictIpAutoApproval("restrict_ip_auto_approval", false, EnforcementDataType.Boolean),
    restrictPersistentLogin("restrict_persistent_login", false, EnforcementDataType.Boolean),
    restrictCreateDuplicate("restrict_create_duplicate", false, EnforcementDataType.Boolean),
    restrictAccountSwitching("restrict_account_switching", false, EnforcementDataType.Boolean),
    logoutTimerMax("logout_timer_mobile", 0L, EnforcementDataType.Long),
    minPBKDF2Iterations("minimum_pbkdf2_iterations", 0L, EnforcementDataType.Long),
    daysBeforeDeletedRecordsClearedPerm("days_before_deleted_records_cleared_perm", 0L, EnforcementDataType.Long),
    twoFactorExpiration("two_factor_duration_mobile", "", EnforcementDataType.String),
    generatedPasswordComplexity("generated_password_complexity", "", EnforcementDataType.String),
    restrictRecordTypes("restrict_record_types", "", EnforcementDataType.String),
    reAuth("re_auth", "", EnforcementDataType.String);

    val keyName get() = key

    fun restrictionKey() = key

    fun defaultValue() = defaultValue

    companion object {
        @JvmStatic
        fun enforcementsMap(): Map<String, Enforcement> = entries.associateBy { it.key }

        @JvmStatic
        fun keyPairs(): List<Pair<String, Enforcement>> = entries.map { it.key to it }

        @JvmStatic
        fun restrictionEnforcements(): List<Enforcement> = entries
    }
}
