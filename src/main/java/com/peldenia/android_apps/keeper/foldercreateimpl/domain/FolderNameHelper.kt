/*
 * Looks up the display name of the folder that a FolderParams points to, choosing the store by
 * folder kind. Drive folders, user folders and folders inside shared folders keep their name in a
 * JSON data object read through SubfolderDataHelper. A shared folder's name comes from the object
 * that SharedFolderService returns.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import org.json.JSONObject

internal class FolderNameHelper(
    private val sharedFolderService: SharedFolderService,
    private val driveFolderRepository: DriveFolderRepository,
    private val subfolderRepository: SubfolderRepository
) {
    /**
     * Returns null for the root folder, when the folder is not found in its store, or when its
     * data yields no name. The when has no else, so a new FolderParams subtype must be handled
     * here.
     */
    fun resolveFolderName(folderParams: FolderParams): String? {
        return when (folderParams) {
            is FolderParams.DriveFolderParams -> getDriveFolderName(folderParams.uid)
            FolderParams.RootFolderParams -> null
            is FolderParams.SharedFolderFolderParams -> getSharedFolderFolderName(folderParams.uid)
            is FolderParams.SharedFolderParams -> getSharedFolderName(folderParams.uid)
            is FolderParams.UserFolderParams -> getUserFolderName(folderParams.uid)
        }
    }

    private fun getDriveFolderName(uid: String): String? {
        val folderVo = driveFolderRepository.getFolder(uid) ?: return null
        return getSubfolderName(folderVo.data)
    }

    private fun getSharedFolderFolderName(uid: String): String? {
        val folderVo = subfolderRepository.getSharedFolderFolderByFolderUid(uid) ?: return null
        return getSubfolderName(folderVo.data)
    }

    private fun getSharedFolderName(uid: String): String? {
        val vo = sharedFolderService.fetchFolder(uid) ?: return null
        return vo.name
    }

    private fun getUserFolderName(uid: String): String? {
        val folderVo = subfolderRepository.getUserFolderByFolderUid(uid) ?: return null
        return getSubfolderName(folderVo.data)
    }

    /**
     * A new SubfolderDataHelper wraps the data for each lookup, and its name result passes through
     * unchanged, including null.
     */
    private fun getSubfolderName(data: JSONObject): String? {
        return SubfolderDataHelper(data).getFolderName()
    }
}
