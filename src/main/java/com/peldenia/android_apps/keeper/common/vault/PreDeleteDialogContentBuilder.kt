/*
 * Turns a pre-delete check result into the state for the confirmation dialog. buildState hands the
 * message, continuation and success flag to buildContent, then adds the count, the pending key and
 * the presentation. buildContent keeps the supplied message as is unless the deletion may proceed
 * and the continuation maps to the Drive presentation. Only in that case does it replace the
 * message with localized title, message and button text. presentationOf is the shared mapping from
 * continuation kind to Drive or Legacy and is used by both methods.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogPresentation
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.veltalix.proto.api.folder.v3.remove.FolderOperationType

class PreDeleteDialogContentBuilder(private val resourceProvider: ResourceProvider) {

    fun buildState(
        preDeleteMessage: DeleteHelper.PreDeleteResult.PreDeleteMessage,
        count: Int,
        pendingDeleteKey: String?,
    ): PreDeleteDialogState {
        val content = buildContent(
            message = preDeleteMessage.message,
            preDeleteContinuation = preDeleteMessage.continuation,
            canProceed = preDeleteMessage.success,
        )
        return PreDeleteDialogState(
            message = content.message,
            pendingDeleteKey = pendingDeleteKey,
            success = preDeleteMessage.success,
            count = count,
            presentation = presentationOf(preDeleteMessage.continuation),
            title = content.title,
            actionButtonText = content.actionButtonText,
        )
    }

    fun buildContent(
        message: String,
        preDeleteContinuation: PreDeleteContinuation?,
        canProceed: Boolean,
    ): PreDeleteDialogContent {
        // When the check failed, the caller's message is shown unchanged and no title or action
        // text is passed.
        if (!canProceed) {
            return PreDeleteDialogContent(message = message)
        }

        val presentation = presentationOf(preDeleteContinuation)
        // Legacy continuations (subfolder deletion or none at all) also keep the caller's message.
        if (presentation != PreDeleteDialogPresentation.Drive) {
            return PreDeleteDialogContent(message = message)
        }

        val titleResId = R.string.drive_move_to_deleted_items_dialog_title
        // Only DrivePreRemoveFolders or DrivePreRemoveRecords can reach this point. The
        // SubfolderPreDelete and null branches just make the when exhaustive. Folders moved with
        // FOLDER_MOVE_TO_FOLDER_TRASH get the folder-trash text, and every other case gets the
        // generic deleted-items text.
        val messageResId = when (preDeleteContinuation) {
            is PreDeleteContinuation.DrivePreRemoveFolders ->
                if (preDeleteContinuation.folderOperationType == FolderOperationType.FOLDER_MOVE_TO_FOLDER_TRASH) {
                    R.string.drive_remove_folder_to_folder_trash
                } else {
                    R.string.drive_move_to_deleted_items_dialog_message
                }

            is PreDeleteContinuation.DrivePreRemoveRecords ->
                R.string.drive_move_to_deleted_items_dialog_message

            is PreDeleteContinuation.SubfolderPreDelete ->
                R.string.drive_move_to_deleted_items_dialog_message

            null ->
                R.string.drive_move_to_deleted_items_dialog_message
        }
        val actionButtonTextResId = R.string.move

        return PreDeleteDialogContent(
            message = resourceProvider.getString(messageResId),
            title = resourceProvider.getString(titleResId),
            actionButtonText = resourceProvider.getString(actionButtonTextResId),
        )
    }
}

/**
 * Drive folder or record removal maps to Drive. Subfolder deletion or no continuation maps to
 * Legacy. The when has no else branch, so a new continuation kind must be added here before this
 * compiles.
 */
fun presentationOf(preDeleteContinuation: PreDeleteContinuation?): PreDeleteDialogPresentation = when (preDeleteContinuation) {
    is PreDeleteContinuation.DrivePreRemoveFolders,
    is PreDeleteContinuation.DrivePreRemoveRecords -> PreDeleteDialogPresentation.Drive

    is PreDeleteContinuation.SubfolderPreDelete,
    null -> PreDeleteDialogPresentation.Legacy
}
