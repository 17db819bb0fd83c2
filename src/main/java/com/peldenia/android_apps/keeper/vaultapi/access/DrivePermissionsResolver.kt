package com.peldenia.android_apps.keeper.vaultapi.access

/**
 * Callers must handle a null result from every lookup here.
 */
interface DrivePermissionsResolver {
    fun getFolderPermissions(folderUid: String): FolderPermissionsLookupResult?

    fun getRecordPermissions(recordUid: String): RecordPermissionsLookupResult?

    fun getRecordPermissionsInFolder(recordUid: String, folderUid: String): RecordPermissionsLookupResult?
}
