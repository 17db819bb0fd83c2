/*
 * Describes one sharing error, which can hold nested per-entry sub-errors.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders

data class SharedFolderError(
    val type: SharedFolderErrorType,
    val message: Map<String, String?>,
    var subErrors: List<SharedFolderError> = emptyList()
)
