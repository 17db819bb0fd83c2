/*
 * Turns a selection of vault nodes into a move request, runs it through the move processor and
 * converts the outcome into a MoveResult that carries dialog properties. Nodes first become
 * ObjectToMove entries: the object type comes from the node's class and the source type from the
 * folder type. MoveRequestBuilder then builds a request in Move mode. If building fails, one
 * failed result is emitted and the processor is never called. Responses become success, pay-now or
 * error dialogs, using the response's own message when present and a localized string for the
 * outcome otherwise.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveFromType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveObjectType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.BuildMoveResult
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.MoveOrLink
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.ObjectToMove
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveToType
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import io.reactivex.Observable

class MoveHelper(
    private val moveProcessor: MoveProcessor,
    private val resourceProvider: ResourceProvider
) {

    fun getMoveObservable(
        nodes: List<VaultNode>,
        toUid: String?,
        toFolderType: FolderType,
        fromUid: String?,
        fromFolderType: FolderType
    ): Observable<MoveResult> {
        // If any node has no supported move object type, getMoveObjects returns an empty list, and
        // the builder then decides what an empty request yields.
        return getMoveObservable(getMoveObjects(nodes, fromUid, fromFolderType), toUid, toFolderType)
    }

    fun getMoveObservable(
        moveObjects: List<ObjectToMove>,
        toUid: String?,
        toFolderType: FolderType
    ): Observable<MoveResult> {
        // The destination FolderType is converted to MoveToType, and MoveOrLink.Move is passed.
        val buildMoveResult = MoveRequestBuilder().createMoveRequest(
            moveObjects,
            MoveRequestBuilder.MoveDestination(toFolderType.getMoveToType(), toUid),
            MoveOrLink.Move
        )
        return buildMoveResult.createMoveObservable()
    }

    private fun BuildMoveResult.createMoveObservable(): Observable<MoveResult> {
        // Only a successful build reaches the processor; any other build outcome becomes a single
        // failed MoveResult.
        return if (outcome == BuildMoveResult.Outcome.Success) {
            // Each MoveResponse emitted by the processor is mapped to a MoveResult. Errors raised
            // by the processor's Observable are not caught by map, so they reach subscribers as
            // onError.
            moveProcessor.move(moveRequest).map {
                it.mapMoveResponseToMoveResult()
            }
        } else {
            createErrorObservable(getBuildMoveRequestMessage())
        }
    }

    private fun MoveResponse.mapMoveResponseToMoveResult(): MoveResult {
        val responseMessage = this.message
        // The response text wins unless it is null or blank. For example, a message of "  " with
        // outcome AccessDenied shows the access_denied string instead.
        val message = if(responseMessage.isNullOrBlank()) getMoveResponseMessage() else responseMessage
        return when (outcome) {
            MoveResponse.Outcome.Success -> MoveResult(true, createSuccessMessageProperties(message))
            // PaidFeatureNotAvailable gets the pay-now dialog; every outcome other than this and
            // Success gets the generic error dialog.
            MoveResponse.Outcome.PaidFeatureNotAvailable -> MoveResult(false, createPayMessageProperties(message))
            else -> MoveResult(false, createErrorMessageProperties(message))
        }
    }

    /**
     * A failure is emitted as a value followed by completion, not as onError, so subscribers
     * handle build failures and response failures the same way.
     */
    private fun createErrorObservable(message: String): Observable<MoveResult> =
        Observable.just(MoveResult(false, createErrorMessageProperties(message)))

    private fun createSuccessMessageProperties(message: String): MessageProperties =
        MessageProperties(
            titleText = getString(R.string.Success),
            messageText = message,
            positiveText = getString(R.string.OK)
        )

    /**
     * The PAY_NOW message type and the learn-more button set this dialog apart from the error
     * dialog.
     */
    private fun createPayMessageProperties(message: String): MessageProperties =
        MessageProperties(
            messageType = MessageProperties.MessageType.PAY_NOW,
            titleText = getString(R.string.create_lockout_popup_title),
            messageText = message,
            positiveText = getString(R.string.learnmo)
        )

    private fun createErrorMessageProperties(message: String): MessageProperties =
        MessageProperties(
            titleText = getString(R.string.Error),
            messageText = message,
            positiveText = getString(R.string.OK)
        )

    private fun BuildMoveResult.getBuildMoveRequestMessage() =
        when (this.outcome) {
            BuildMoveResult.Outcome.Success -> ""
            // InvalidMoveDestination has its own text; every other build failure shares the
            // generic building_request_failed text.
            BuildMoveResult.Outcome.InvalidMoveDestination -> getString(R.string.destination_invalid)
            else -> getString(R.string.building_request_failed)
        }

    /**
     * With no else branch, this when expression must list every outcome, so a new outcome needs
     * its own string here. Success maps to "", so a successful response with a blank message shows
     * an empty dialog body.
     */
    private fun MoveResponse.getMoveResponseMessage(): String =
        when (outcome) {
            MoveResponse.Outcome.Success -> ""
            MoveResponse.Outcome.PaidFeatureNotAvailable -> getString(R.string.subfolders_upsell)
            MoveResponse.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
            MoveResponse.Outcome.AccessDenied -> getString(R.string.access_denied)
            MoveResponse.Outcome.Unknown -> getString(R.string.unknown_move_response_error)
            MoveResponse.Outcome.NotAllowedToShare -> getString(R.string.kfg_share_restricted_by_admin)
            MoveResponse.Outcome.MaxMoveObjectsExceeded -> getString(R.string.too_many_objects_specified)
            MoveResponse.Outcome.BadInput -> getString(R.string.request_failed)
            MoveResponse.Outcome.FeatureNotSupported -> getString(R.string.feature_not_supported)
            MoveResponse.Outcome.UnableToCreateMoveRequest -> getString(R.string.building_request_failed)
            MoveResponse.Outcome.FolderNotFound -> getString(R.string.folder_not_found)
            MoveResponse.Outcome.InvalidRecord -> getString(R.string.specified_record_invalid)
            MoveResponse.Outcome.PermissionDenied -> getString(R.string.sf_permission_modify_records)
            MoveResponse.Outcome.CannotMoveSharedFolderIntoSharedFolder -> getString(R.string.sf_in_sf_error)
        }

    private fun getString(@StringRes stringRes: Int) =
        resourceProvider.getString(stringRes)

    private fun getMoveObjects(
        nodes: List<VaultNode>,
        fromUid: String?,
        fromFolderType: FolderType
    ): List<ObjectToMove> {
        val moveObjects = mutableListOf<ObjectToMove>()
        // The return inside forEach's inline lambda leaves getMoveObjects itself. One unsupported
        // node therefore discards the whole selection, not just that node.
        nodes.forEach { node ->
            val moveObjectType = getMoveObjectType(node) ?: return emptyList()

            moveObjects.add(
                ObjectToMove(
                    moveObjectType,
                    node.uid,
                    fromUid,
                    getMoveFromType(fromFolderType)
                )
            )
        }
        return moveObjects
    }

    /**
     * Folder nodes map directly from their class. Both record node kinds defer to their record's
     * isTyped flag. Any other node class gives null.
     */
    private fun getMoveObjectType(node: VaultNode) = when (node) {
        is UserFolderNode -> MoveObjectType.UserFolder
        is SharedFolderNode -> MoveObjectType.SharedFolder
        is SharedFolderFolderNode -> MoveObjectType.SharedFolderFolder
        is RecordNode -> node.moveObjectType()
        is SharedFolderRecordNode -> node.moveObjectType()
        else -> null
    }

    private fun RecordNode.moveObjectType() = data.getMoveObjectType()

    private fun SharedFolderRecordNode.moveObjectType() = data.getMoveObjectType()

    /**
     * When isTyped is true the record moves as RecordV3; any other value falls to RecordV2.
     */
    private fun Record.getMoveObjectType() =
        when(isTyped){
            true -> MoveObjectType.RecordV3
            else -> MoveObjectType.RecordV2
        }

    /**
     * Public and exhaustive over FolderType. Every object in one request shares this source type
     * and the same fromUid.
     */
    fun getMoveFromType(folderType: FolderType) = when (folderType) {
        FolderType.UserFolder -> MoveFromType.UserFolder
        FolderType.SharedFolderFolder -> MoveObject.MoveFromType.SharedFolderFolder
        FolderType.SharedFolder -> MoveFromType.SharedFolder
    }

    /**
     * Mirrors getMoveFromType, mapping the destination folder type to the builder's MoveToType.
     */
    private fun FolderType.getMoveToType() = when (this) {
        FolderType.UserFolder -> MoveToType.UserFolder
        FolderType.SharedFolderFolder -> MoveToType.SharedFolderFolder
        FolderType.SharedFolder -> MoveToType.SharedFolder
    }

    /**
     * success is true only for a Success response; messageProperties is always set, even on
     * success, so the caller can always show a dialog.
     */
    class MoveResult(
        val success: Boolean,
        val messageProperties: MessageProperties
    )

    companion object {
        private const val TAG = "MoveHelper"
    }
}
