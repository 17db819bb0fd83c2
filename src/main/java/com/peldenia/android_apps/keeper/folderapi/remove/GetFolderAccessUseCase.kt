/*
 * Declares a contract that takes a folder UID string and returns either the list of accessors,
 * with their access and role types, or a failure message.
 */
package com.peldenia.android_apps.keeper.folderapi.remove

import com.veltalix.proto.Folder

interface GetFolderAccessUseCase {

    fun execute(folderUid: String): UseCaseResult

    sealed interface UseCaseResult {
        data class Success(val accessors: List<Accessor>) : UseCaseResult
        data class Failure(val message: String) : UseCaseResult
    }

    data class Accessor(
        val accessTypeUid: String,
        val accessType: Folder.AccessType,
        val accessRoleType: Folder.AccessRoleType,
        val inherited: Boolean,
    )
}
