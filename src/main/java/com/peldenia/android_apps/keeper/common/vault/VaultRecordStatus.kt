package com.peldenia.android_apps.keeper.common.vault

/**
 * Data class representing status information for a vault record.
 */
data class VaultRecordStatus(
    val isShared: Boolean,
    val hasFiles: Boolean,
    val isWatchFavorite: Boolean,
    val isFavorite: Boolean,
    val hasTotp: Boolean,
    val hasRotation: Boolean = false,
) {
    companion object {
        /**
         * All flags are false. hasRotation is left out, so it takes its false default.
         */
        val EMPTY = VaultRecordStatus(false, false, false, false, false)
    }
}
