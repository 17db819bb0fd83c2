package com.peldenia.android_apps.keeper.vault

/**
 * Class used for passing the record status to [VaultRecordRow] in the form of booleans / flags
 */
data class VaultRecordStatus(
    val isShared: Boolean,
    val hasFiles: Boolean,
    val isWatchFavorite: Boolean,
    val isFavorite: Boolean,
    val hasTotp: Boolean
)
