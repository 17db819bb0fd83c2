package com.peldenia.android_apps.keeper.vaultapi.access

/**
 * Outcome of a folder permission lookup: the effective permissions, or why there are none.
 */
sealed interface FolderPermissionsLookupResult {
    data object FolderNotFound : FolderPermissionsLookupResult

    data object PermissionsNotFound : FolderPermissionsLookupResult

    data class FolderPermissions(val permissions: EffectiveFolderPermissions) : FolderPermissionsLookupResult
}

/**
 * Outcome of a record permission lookup: record-level permissions, permissions inherited from a
 * folder, or why there are none.
 */
sealed interface RecordPermissionsLookupResult {
    data object RecordNotFound : RecordPermissionsLookupResult

    data object FolderNotFound : RecordPermissionsLookupResult

    data object RecordNotMappedToFolder : RecordPermissionsLookupResult

    data object PermissionsNotFound : RecordPermissionsLookupResult

    data class RecordPermissions(val permissions: EffectiveRecordPermissions) : RecordPermissionsLookupResult

    data class InheritedFolderPermissions(val permissions: EffectiveFolderPermissions) : RecordPermissionsLookupResult
}
