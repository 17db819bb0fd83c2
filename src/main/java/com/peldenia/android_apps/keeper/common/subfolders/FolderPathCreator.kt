/*
 * Builds human-readable folder paths such as "/ A / B" for user, shared, shared-subfolder and
 * drive folders. Each builder walks from the given folder up its parent chain, prepending one " /
 * name" segment per level. Shared folder paths are prefixed with the path of the user folder that
 * holds the shared folder. A blank uid or any missing lookup gives null for the whole path, while
 * the root folder gives an empty string.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import errors.InternalErrors

class FolderPathCreator(
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDao: SharedFolderDAO,
    private val driveFolderRepository: DriveFolderRepository
) {

    fun resolveFolderPath(
        folderUid: String?,
        folderType: VaultFolderType
    ): String? = with(folderType) {
        when (this) {
            VaultFolderType.UserFolder -> userFolderPath(folderUid)
            VaultFolderType.SharedFolderFolder -> sharedFolderFolderPath(folderUid)
            VaultFolderType.SharedFolder -> sharedFolderPath(folderUid)
            VaultFolderType.DriveFolder -> driveFolderPath(folderUid)
            // The root has no name segments, so its path is empty rather than null; callers can
            // tell it apart from a failed lookup.
            VaultFolderType.RootFolder -> ""
            else -> {
                // Any other folder type is reported through InternalErrors.internalError() and
                // resolves to null.
                InternalErrors.internalError()
                null
            }
        }
    }

    fun userFolderPath(userFolderUid: String?): String? {

        // A null or blank uid yields null, not "", so it is never confused with the root path.
        if (userFolderUid.isNullOrBlank()) return null

        var folderUid = userFolderUid
        var path = ""

        // Walk up the parent chain, prepending each folder name
        while (!folderUid.isNullOrBlank()) {
            val folder = subfolderRepository.getUserFolderByFolderUid(folderUid)
            // One missing ancestor makes the whole path null; a partial path is never returned.
            if (folder == UserFolderVo.EMPTY) return null

            val folderName = SubfolderDataHelper(folder.data).getFolderName()
            // Prepending keeps root-first order. For chain A (root) > B the value goes " / B" then
            // " / A / B", and trim() gives "/ A / B".
            path = " / $folderName$path"
            folderUid = folder.parentUid
        }

        return path.trim()
    }

    fun sharedFolderPath(sharedFolderUid: String?): String? {

        if (sharedFolderUid.isNullOrBlank()) return null

        val sharedFolder = sharedFolderDao.fetchSharedFolder(sharedFolderUid) ?: return null

        val name = sharedFolder.name
        val path = "/ $name"

        // Only the first relationship whose sharedFolderUid matches is used. With no match the
        // result is null even though the shared folder itself exists.
        val userSharedFolderRelationship = subfolderRepository.getAllUserFolderSharedFolders()
            .firstOrNull { it.sharedFolderUid == sharedFolderUid } ?: return null

        val userFolderUid = userSharedFolderRelationship.folderUid
        // With no holding user folder, the path is the shared folder's own segment alone, e.g. "/
        // S".
        if (userFolderUid.isNullOrBlank()) return path

        val userFolderPath = userFolderPath(userFolderUid) ?: return null

        // The single space joins the two parts: "/ A / B" and "/ S" become "/ A / B / S".
        return "$userFolderPath $path"
    }

    fun sharedFolderFolderPath(sharedFolderFolderUid: String?): String? {

        if (sharedFolderFolderUid.isNullOrBlank()) return null

        var folderUid = sharedFolderFolderUid
        var sharedFolderUid: String? = null
        var path = ""

        // Walk up the parent chain, remembering the owning shared folder
        while (!folderUid.isNullOrBlank()) {
            val folder = subfolderRepository.getSharedFolderFolderByFolderUid(folderUid)
            if (folder == SharedFolderFolderVo.EMPTY) return null

            val folderName = SubfolderDataHelper(folder.data).getFolderName()
            path = " / $folderName$path"
            folderUid = folder.parentUid

            // Only the first owning shared-folder uid seen in the walk is kept; later ancestors do
            // not replace it.
            if (sharedFolderUid == null) sharedFolderUid = folder.sharedFolderUid
        }

        // If no folder in the chain supplied a shared-folder uid, sharedFolderPath(null) returns
        // null, so this path is null too.
        val sharedFolderPath = sharedFolderPath(sharedFolderUid) ?: return null

        // The untrimmed segments already start with " / ", so "/ S" plus " / X / Y" gives "/ S / X
        // / Y".
        return sharedFolderPath + path
    }

    fun driveFolderPath(driveFolderUid: String?): String? {

        if (driveFolderUid.isNullOrBlank()) return null

        var folderUid = driveFolderUid
        var path = ""

        while (!folderUid.isNullOrBlank()) {
            // Drive folders are found through their own repository. A null result for any level
            // makes the whole path null.
            val folder = driveFolderRepository.getFolder(folderUid) ?: return null

            val folderName = SubfolderDataHelper(folder.data).getFolderName()
            path = " / $folderName$path"
            folderUid = folder.parentUid
        }

        return path.trim()
    }
}
