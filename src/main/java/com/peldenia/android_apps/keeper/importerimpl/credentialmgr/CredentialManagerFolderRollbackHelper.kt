package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.DeletePreparation
import com.peldenia.android_apps.keeper.common.vault.DeleteTarget
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.folderapi.remove.PreviewRemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.RemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.utils.extensions.toUidBytes
import com.veltalix.proto.api.folder.v3.remove.FolderOperationType
import com.veltalix.proto.api.folder.v3.remove.RemoveStatus

/**
 * Helper class for rolling back failed folder creation attempts in credential manager imports.
 * 
 * Handles rollback/cleanup for both Drive folders and user folders when folder operations fail.
 */
class CredentialManagerFolderRollbackHelper(
    private val deleteHelper: DeleteHelper,
    private val previewRemoveDriveFoldersUseCase: PreviewRemoveDriveFoldersUseCase,
    private val removeDriveFoldersUseCase: RemoveDriveFoldersUseCase,
    private val internetSyncFacade: InternetSyncFacade
) {
    /**
     * Best-effort permanent removal of a Drive folder by uid using a preview followed by a
     * confirmed remove.
     *
     * @return true if the folder was removed; false if validation did not yield a valid remove
     *   response, the token was empty, the remove failed, or the server reported a non-success
     *   item status.
     */
    private fun removeDriveFolderByUid(folderUid: String): Boolean {
        val folderUidBytes = folderUid.toUidBytes()
        // The same permanent-delete type must be used for both the preview and the remove.
        val operationType = FolderOperationType.FOLDER_DELETE_PERMANENT

        // The remove call needs the confirmation token from this preview, so the preview must run
        // first.
        val preview = previewRemoveDriveFoldersUseCase.execute(
            PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersParams(
                folderUids = listOf(folderUidBytes),
                folderOperationType = operationType,
            )
        )
        if (preview !is PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersResult.Success) {
            return false
        }
        val removeResponse = preview.removeResponse
        // Any preview error, overall or for an item, stops the process before anything is deleted.
        if (!removeResponse.errorMessage.isNullOrBlank() ||
            preview.itemErrors.isNotEmpty()
        ) {
            return false
        }

        if (removeResponse.confirmationToken.isEmpty()) {
            return false
        }

        val result = removeDriveFoldersUseCase.execute(
            RemoveDriveFoldersUseCase.RemoveDriveFoldersParams(
                folderUids = listOf(folderUidBytes),
                folderOperationType = operationType,
                confirmationToken = removeResponse.confirmationToken,
            )
        )
        if (result !is RemoveDriveFoldersUseCase.RemoveDriveFoldersResult.Success) return false
        val response = result.removeResponse
        if (!response.errorMessage.isNullOrBlank()) return false
        // removeResult holds only the impact errors; successful removals leave it empty.
        return response.removeResult.isEmpty()
    }

    /**
     * Permanently deletes a user folder; returns true only if the delete succeeded.
     */
    private fun deleteUserFolderPermanently(userFolderVo: UserFolderVo): Boolean {
        val preDelete = deleteHelper.getPreDeleteMessageObservable(setOf(UserFolderNode(userFolderVo))).blockingFirst()
        // An upsell response counts as a failed delete.
        val message = when (preDelete) {
            is DeleteHelper.PreDeleteResult.PreDeleteMessage -> preDelete
            is DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell -> return false
        }

        // A failed pre-delete, or one without a token, means there is nothing to continue, so the
        // delete is reported as not done.
        val token = message.token
        if (message.success && token != null) {
            return deleteHelper.getDeleteObservable(token).blockingSingle().success
        }
        return false
    }

    /**
     * Rollback a failed Drive folder creation by removing the created folder.
     *
     * @param driveFolderVo The Drive folder to rollback/cleanup
     */
    fun rollbackDriveFolder(driveFolderVo: DriveFolderVo) {
        try {
            val removed = removeDriveFolderByUid(driveFolderVo.uid)
            if (removed) {
                // The sync runs only after a confirmed removal, so local state reflects the
                // deletion.
                internetSyncFacade.runInternetSync()
            }
        } catch (ignored: Exception) {
            // Rollback best-effort only.
        }
    }

    /**
     * Rollback a failed user folder creation by deleting the created folder.
     *
     * @param userFolderVo The user folder to rollback/cleanup
     */
    fun rollbackUserFolder(userFolderVo: UserFolderVo) {
        try {
            val deleted = deleteUserFolderPermanently(userFolderVo)
            if (deleted) {
                internetSyncFacade.runInternetSync()
            }
        } catch (ignored: Exception) {
            // Rollback best-effort only.
        }
    }

    /**
     * Rollback by folder UID best-effort.
     */
    fun rollbackFolderByUid(folderUid: String) {
        try {
            // Unlike rollbackDriveFolder, this does not sync afterwards, and the result is
            // ignored.
            removeDriveFolderByUid(folderUid)
        } catch (ignored: Exception) {
            // Rollback best-effort only.
        }
    }
}
