package com.peldenia.android_apps.keeper.vaultapi.access

/**
 * Every lookup answers with a result; the not-found cases are results too.
 */
interface DrivePermissionsResolver {
    fun getFolderPermissions(folderUid: String): FolderPermissionsLookupResult

    fun getRecordPermissions(recordUid: String): RecordPermissionsLookupResult

    fun getRecordPermissionsInFolder(recordUid: String, folderUid: String?): RecordPermissionsLookupResult
}
