package com.peldenia.android_apps.keeper.vault

/**
 * Configuration class for [VaultRecordRow]
 * @param uid record UID
 * @param title record title
 * @param subtitle record subtitle
 * @param have2FA true if the record contains TFA data
 * @param timeAgo time the record was added in shortened form (e.g. 5 days ago)
 * @param recordStatus [VaultRecordStatus] used for determining the status icons for this record
 * @param displayPasskeyIcon true if the passkey icon should be displayed for this record
 */
data class VaultRecordData(
    val uid: String,
    val title: String,
    val subtitle: String,
    val have2FA: Boolean,
    val timeAgo: String?,
    val recordStatus: VaultRecordStatus,
    val displayPasskeyIcon: Boolean
)
