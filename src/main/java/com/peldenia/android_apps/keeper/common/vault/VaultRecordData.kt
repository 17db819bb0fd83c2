/*
 * Display values for one vault record row, with its status flags, plus an EMPTY instance that has
 * blank strings and every flag false.
 */
package com.peldenia.android_apps.keeper.common.vault

data class VaultRecordData(
    val uid: String,
    val title: String,
    val subtitle: String,
    val have2FA: Boolean,
    val timeAgo: String?,
    val recordStatus: VaultRecordStatus,
    val displayPasskeyIcon: Boolean) {

    companion object {
        /**
         * timeAgo is nullable, but EMPTY gives it an empty string, so a null check on EMPTY's
         * timeAgo finds a value.
         */
        val EMPTY = VaultRecordData(
                uid = "",
                title = "",
                subtitle = "",
                have2FA = false,
                timeAgo = "",
                recordStatus = VaultRecordStatus(
                    isShared = false,
                    hasAttachments = false,
                    hasPendingShareIn = false,
                    hasPendingShareOut = false,
                    isOwnedByMe = false),
                displayPasskeyIcon = false)
    }
}
