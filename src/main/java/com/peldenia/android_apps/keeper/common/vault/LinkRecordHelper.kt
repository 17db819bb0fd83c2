/*
 * Turns a request to link records into a folder into an Observable of a success flag plus dialog
 * properties. A destination, given either as a VaultNode or as a uid with a FolderType, is routed
 * to one of four LinkRecordProcessor calls: vault root, user folder, shared folder or
 * shared-folder folder. Each MoveResponse that call emits is mapped to a LinkRecordResult, with
 * its text taken from the response or, when that is blank, from a string resource chosen by
 * outcome. A destination that cannot be routed becomes a single failed result with no processor
 * call, and the repository is read only to find the parent shared folder of a shared-folder folder
 * given by uid.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import io.reactivex.Observable

class LinkRecordHelper(
    private val linkRecordProcessor: LinkRecordProcessor,
    private val subfolderRepository: SubfolderRepository,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Pairs the outcome with the dialog to show; success is true only for
     * MoveResponse.Outcome.Success, and messageProperties is filled even then.
     */
    class LinkRecordResult(val success: Boolean, val messageProperties: MessageProperties)

    /**
     * Routes by the node's runtime type; a SharedFolderFolderNode carries its parent shared folder
     * uid in its data, so no repository lookup is needed on this path. Any other node type yields
     * the destination-invalid result without touching the processor.
     */
    fun getLinkRecordsObservable(recordUids: List<String>, linkToNode: VaultNode): Observable<LinkRecordResult> {

        return when (linkToNode) {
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
                getLinkRecordsToSharedFolderFolderObservable(
                    recordUids,
                    linkToNode.data.sharedFolderUid,
                    linkToNode.uid
                )
            }

            else -> {
                getDestinationInvalidErrorObservable()
            }
        }
    }

    /**
     * Uid-based routing: a null or blank uid means the vault root only for UserFolder, while for
     * SharedFolder and SharedFolderFolder it yields the destination-invalid result. For example,
     * (UserFolder, "  ") links to the root, but (SharedFolder, null) emits one failed result.
     */
    fun getLinkRecordsObservable(
        recordUids: List<String>,
        linkToUid: String?,
        linkToType: FolderType
    ): Observable<LinkRecordResult> {

        return when (linkToType) {
            FolderType.UserFolder -> {
                when {
                    linkToUid.isNullOrBlank() -> {
                        getLinkRecordsToVaultRootObservable(recordUids)
                    }
                    else -> {
                        getLinkRecordsToUserFolderObservable(recordUids, linkToUid)
                    }
                }
            }
            FolderType.SharedFolder -> {
                when {
                    linkToUid.isNullOrBlank() -> {
                        getDestinationInvalidErrorObservable()
                    }
                    else -> {
                        getLinkRecordsToSharedFolderObservable(recordUids, linkToUid)
                    }
                }
            }
            FolderType.SharedFolderFolder -> {
                when {
                    linkToUid.isNullOrBlank() -> {
                        getDestinationInvalidErrorObservable()
                    }
                    else -> {
                        // The parent shared folder is not passed in, so it is looked up inside
                        // fromCallable, which defers the read until subscription. If the lookup
                        // returns null, the !! throws and the stream ends with that error instead
                        // of emitting a LinkRecordResult. For example, uid "f1" whose stored
                        // parent is "s1" leads to linkRecordsToSharedFolderFolder(recordUids,
                        // "s1", "f1").
                        Observable
                            .fromCallable {
                                subfolderRepository.getSharedFolderFolderByFolderUid(linkToUid)!!.sharedFolderUid
                            }
                            .flatMap { sharedFolderUid ->
                                getLinkRecordsToSharedFolderFolderObservable(
                                    recordUids,
                                    sharedFolderUid,
                                    linkToUid
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * Each of the four processor-backed methods forwards its arguments unchanged and maps every
     * emitted MoveResponse, so the number and timing of results follow the processor's Observable.
     */
    fun getLinkRecordsToUserFolderObservable(recordUids: List<String>, folderUid: String): Observable<LinkRecordResult> {

        return linkRecordProcessor
            .linkRecordsToUserFolder(recordUids, folderUid)
            .map { moveResponse -> mapMoveResponseToLinkRecordResult(moveResponse) }
    }

    fun getLinkRecordsToVaultRootObservable(recordUids: List<String>): Observable<LinkRecordResult> {

        return linkRecordProcessor
            .linkRecordsToVaultRoot(recordUids)
            .map { moveResponse -> mapMoveResponseToLinkRecordResult(moveResponse) }
    }

    fun getLinkRecordsToSharedFolderObservable(recordUids: List<String>, folderUid: String): Observable<LinkRecordResult> {

        return linkRecordProcessor
            .linkRecordsToSharedFolder(recordUids, folderUid)
            .map { moveResponse -> mapMoveResponseToLinkRecordResult(moveResponse) }
    }

    /**
     * sharedFolderUid is the shared folder that holds folderUid, as worked out by both routing
     * methods; the two are forwarded together.
     */
    fun getLinkRecordsToSharedFolderFolderObservable(
        recordUids: List<String>,
        sharedFolderUid: String,
        folderUid: String
    ): Observable<LinkRecordResult> {

        return linkRecordProcessor
            .linkRecordsToSharedFolderFolder(recordUids, sharedFolderUid, folderUid)
            .map { moveResponse -> mapMoveResponseToLinkRecordResult(moveResponse) }
    }

    /**
     * A non-blank message from the response takes precedence over the outcome's fallback text.
     * PaidFeatureNotAvailable gets a PAY_NOW dialog with a learn-more button, and every other
     * outcome, Success included, gets the Error/OK dialog, so only the success flag tells a
     * success apart.
     */
    private fun mapMoveResponseToLinkRecordResult(moveResponse: MoveResponse): LinkRecordResult {
        val message = moveResponse.message
        val responseMessage = if (message.isNullOrBlank()) {
            getMessage(moveResponse)
        } else {
            message
        }

        return if (moveResponse.outcome == MoveResponse.Outcome.PaidFeatureNotAvailable) {
            // The flag here is always false, because the outcome was just checked to be
            // PaidFeatureNotAvailable.
            LinkRecordResult(
                moveResponse.outcome == MoveResponse.Outcome.Success,
                MessageProperties(
                    messageType = MessageProperties.MessageType.PAY_NOW,
                    titleText = getString(R.string.create_lockout_popup_title),
                    messageText = responseMessage,
                    positiveText = getString(R.string.learnmo)
                )
            )
        } else {
            LinkRecordResult(
                moveResponse.outcome == MoveResponse.Outcome.Success,
                createErrorMessageProperties(responseMessage)
            )
        }
    }

    /**
     * Emits exactly one failed result and then completes, so subscribers see an unroutable
     * destination in the same shape as a failure reported by the processor.
     */
    private fun getDestinationInvalidErrorObservable(): Observable<LinkRecordResult> {
        return Observable.just(
            LinkRecordResult(
                false,
                createErrorMessageProperties(getString(R.string.destination_invalid))
            )
        )
    }

    private fun createErrorMessageProperties(message: String): MessageProperties {
        return MessageProperties(
            titleText = getString(R.string.Error),
            messageText = message,
            positiveText = getString(R.string.OK)
        )
    }

    /**
     * Supplies text only when the response carries no message. As a when expression with no else,
     * it must list every Outcome, so a new outcome without a branch stops compilation. Success
     * maps to an empty string.
     */
    private fun getMessage(moveResponse: MoveResponse): String {
        return when (moveResponse.outcome) {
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
            MoveResponse.Outcome.PaidFeatureNotAvailable -> {
                getString(R.string.subfolders_upsell)
            }
            MoveResponse.Outcome.CannotMoveSharedFolderIntoSharedFolder -> {
                getString(R.string.sf_in_sf_error)
            }
        }
    }

    /**
     * All user-visible text comes through the injected ResourceProvider, so the helper needs no
     * Android Context of its own.
     */
    private fun getString(@StringRes stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }

    private val TAG = "LinkRecordHelper"
}
