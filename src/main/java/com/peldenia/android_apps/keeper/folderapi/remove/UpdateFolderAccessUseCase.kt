/*
 * Defines a use case that applies folder access changes as one request, split into lists of
 * entries to add, update and remove, and reports either success or a failure with a message.
 */
package com.peldenia.android_apps.keeper.folderapi.remove

import com.veltalix.proto.Folder

interface UpdateFolderAccessUseCase {
    fun execute(request: Request): UseCaseResult

    data class Request(
        val adds: List<AccessEntry> = emptyList(),
        val updates: List<AccessEntry> = emptyList(),
        val removes: List<AccessEntry> = emptyList()
    )

    /**
     * encryptedFolderKey defaults to null, so an entry can be built without a key.
     */
    data class AccessEntry(
        val folderUid: String,
        val accessTypeUid: String,
        val accessType: Folder.AccessType,
        val accessRoleType: Folder.AccessRoleType,
        val encryptedFolderKey: Folder.EncryptedDataKey? = null
    )

    sealed interface UseCaseResult {
        data object Success: UseCaseResult
        data class Failure(val message: String): UseCaseResult
    }
}
