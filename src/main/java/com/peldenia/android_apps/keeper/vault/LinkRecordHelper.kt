/*
 * Turns a request to link records into a vault destination into an Observable of LinkRecordResult.
 * A destination arrives either as a VaultNode or as a folder uid plus FolderType, and each form is
 * routed to one of four LinkRecordProcessor calls. Each MoveResponse is then mapped to a success
 * flag and dialog properties. A subfolder of a shared folder given only by uid first has its
 * owning shared folder looked up in SubfolderRepository, and an unusable destination yields one
 * failed result without calling the processor.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode

import io.reactivex.Observable

class LinkRecordHelper(
        private val linkRecordProcessor: LinkRecordProcessor,
        private val subfolderRepository: SubfolderRepository,
        private val resourceProvider: ResourceProvider
) {
    private val TAG: String = LinkRecordHelper::class.java.simpleName

    /**
     * success is true only for Outcome.Success, but messageProperties is always filled in, so a
     * successful result still carries an Error-titled dialog whose text is empty unless the
     * processor sent a message.
     */
    class LinkRecordResult(
            val success: Boolean,
            val messageProperties: MessageProperties
    )

    /**
     * Chooses the link call from the node's runtime type; any node type not listed emits the
     * destination-invalid result.
     */
    fun getLinkRecordsObservable(recordUids: List<String>, linkToNode: VaultNode) =
            when (linkToNode) {
                is RootNode -> {
                    getLinkRecordsToVaultRootObservable(recordUids)
                }
                is UserFolderNode -> {
                    getLinkRecordsToUserFolderObservable(recordUids, linkToNode.uid)
                }
                is SharedFolderNode -> {
                    getLinkRecordsToSharedFolderObservable(recordUids, linkToNode.uid)
                }
                is SharedFolderFolderNode -> {
                    // The node already carries its owning shared folder uid in its data, so no
                    // repository lookup is needed here, unlike the uid-based overload.
                    getLinkRecordsToSharedFolderFolderObservable(recordUids, linkToNode.data.sharedFolderUid, linkToNode.uid)
                }
                else -> {
                    getDestinationInvalidErrorObservable()
                }
            }

    /**
     * A null or blank uid means the vault root for user folders but is invalid for both shared
     * kinds. For example, (uids, "", UserFolder) links to the root, while (uids, null,
     * SharedFolder) emits the destination-invalid result.
     */
    fun getLinkRecordsObservable(recordUids: List<String>, linkToUid: String?, linkToType: FolderType) =
            when (linkToType) {
                FolderType.UserFolder -> {
                    if (!linkToUid.isNullOrBlank()) {
                        getLinkRecordsToUserFolderObservable(recordUids, linkToUid)
                    } else {
                        getLinkRecordsToVaultRootObservable(recordUids)
                    }
                }
                FolderType.SharedFolder -> {
                    if (!linkToUid.isNullOrBlank()) {
                        getLinkRecordsToSharedFolderObservable(recordUids, linkToUid)
                    } else {
                        getDestinationInvalidErrorObservable()
                    }
                }
                FolderType.SharedFolderFolder -> {
                    if (!linkToUid.isNullOrBlank()) {
                        // Resolve the owning shared folder before linking into its subfolder
                        Observable.fromCallable {
                            subfolderRepository.getSharedFolderFolderByFolderUid(linkToUid)!!.sharedFolderUid
                        }.flatMap { sharedFolderUid ->
                            getLinkRecordsToSharedFolderFolderObservable(recordUids, sharedFolderUid, linkToUid)
                        }
                    } else {
                        getDestinationInvalidErrorObservable()
                    }
                }
            }

    /**
     * Each of these four methods passes its arguments straight to the processor and maps every
     * emitted MoveResponse, one to one, into a LinkRecordResult.
     */
    fun getLinkRecordsToUserFolderObservable(recordUids: List<String>, folderUid: String) =
            linkRecordProcessor.linkRecordsToUserFolder(recordUids, folderUid)
                    .map { mapMoveResponseToLinkRecordResult(it) }

    fun getLinkRecordsToVaultRootObservable(recordUids: List<String>) =
            linkRecordProcessor.linkRecordsToVaultRoot(recordUids)
                    .map { mapMoveResponseToLinkRecordResult(it) }

    fun getLinkRecordsToSharedFolderObservable(recordUids: List<String>, folderUid: String) =
            linkRecordProcessor.linkRecordsToSharedFolder(recordUids, folderUid)
                    .map { mapMoveResponseToLinkRecordResult(it) }

    fun getLinkRecordsToSharedFolderFolderObservable(recordUids: List<String>, sharedFolderUid: String, folderUid: String) =
            linkRecordProcessor.linkRecordsToSharedFolderFolder(recordUids, sharedFolderUid, folderUid)
                    .map { mapMoveResponseToLinkRecordResult(it) }

    /**
     * A non-blank message from the response wins, and otherwise the outcome's default text is
     * used. For example, AccessDenied with a null message gives the access_denied string, while
     * AccessDenied with message "X" gives "X".
     */
    private fun mapMoveResponseToLinkRecordResult(moveResponse: MoveResponse): LinkRecordResult {
        val messageText = if (moveResponse.message.isNullOrBlank()) {
            moveResponse.getMessage()
        } else {
            moveResponse.message
        }

        // A missing paid feature gets a PAY_NOW dialog with the lockout title and a learn-more
        // button. The success flag here is always false, because the outcome is not Success.
        return if (moveResponse.outcome == MoveResponse.Outcome.PaidFeatureNotAvailable) {
            LinkRecordResult(
                    moveResponse.outcome == MoveResponse.Outcome.Success,
                    MessageProperties(
                            MessageProperties.MessageType.PAY_NOW,
                            getString(R.string.create_lockout_popup_title),
                            messageText,
                            getString(R.string.learnmo))
            )
        } else {
            // Every other outcome, Success included, gets the same Error/OK dialog, so only the
            // success flag tells them apart.
            LinkRecordResult(
                    moveResponse.outcome == MoveResponse.Outcome.Success,
                    createErrorMessageProperties(messageText)
            )
        }
    }

    /**
     * Emits exactly one failed result and then completes, so subscribers handle an invalid
     * destination through the same path as a processor failure.
     */
    private fun getDestinationInvalidErrorObservable(): Observable<LinkRecordResult> =
            Observable.just(LinkRecordResult(
                    false,
                    createErrorMessageProperties(getString(R.string.destination_invalid))
            ))

    /**
     * A null message becomes an empty string, so the dialog text is never null.
     */
    private fun createErrorMessageProperties(message: String?) =
            MessageProperties(
                    titleText = getString(R.string.Error),
                    messageText = message ?: "",
                    positiveText = getString(R.string.OK)
            )

    /**
     * This when is an expression with no else branch, so it must cover every Outcome. A new
     * Outcome constant will not compile until it is mapped here.
     */
    private fun MoveResponse.getMessage(): String =
            when (outcome) {
                // Success has no default text, so a successful result's dialog is empty unless the
                // processor supplied a message.
                MoveResponse.Outcome.Success -> {
                    ""
                }
                MoveResponse.Outcome.NoNetworkConnection -> {
                    getString(R.string.Wi_FiOrDCRequired)
                }
                MoveResponse.Outcome.AccessDenied -> {
                    getString(R.string.access_denied)
                }
                MoveResponse.Outcome.Unknown -> {
                    getString(R.string.unknown_move_response_error)
                }
                MoveResponse.Outcome.NotAllowedToShare -> {
                    getString(R.string.kfg_share_restricted_by_admin)
                }
                MoveResponse.Outcome.MaxMoveObjectsExceeded -> {
                    getString(R.string.too_many_objects_specified)
                }
                MoveResponse.Outcome.BadInput -> {
                    getString(R.string.request_failed)
                }
                MoveResponse.Outcome.FeatureNotSupported -> {
                    getString(R.string.feature_not_supported)
                }
                MoveResponse.Outcome.UnableToCreateMoveRequest -> {
                    getString(R.string.building_request_failed)
                }
                MoveResponse.Outcome.FolderNotFound -> {
                    getString(R.string.folder_not_found)
                }
                MoveResponse.Outcome.InvalidRecord -> {
                    getString(R.string.specified_record_invalid)
                }
                MoveResponse.Outcome.PermissionDenied -> {
                    getString(R.string.sf_permission_modify_records)
                }
                // This text becomes the body of the PAY_NOW dialog built in
                // mapMoveResponseToLinkRecordResult.
                MoveResponse.Outcome.PaidFeatureNotAvailable -> {
                    getString(R.string.subfolders_upsell)
                }
                MoveResponse.Outcome.CannotMoveSharedFolderIntoSharedFolder -> {
                    getString(R.string.sf_in_sf_error)
                }
            }

    /**
     * All user-facing text goes through the injected ResourceProvider, so this class needs no
     * Android Context of its own.
     */
    private fun getString(stringRes: Int) = resourceProvider.getString(stringRes)
}
