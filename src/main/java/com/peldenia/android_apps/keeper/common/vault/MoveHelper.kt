/*
 * Moves records or vault nodes into a destination folder and turns every outcome into a MoveResult
 * carrying dialog text. Each entry point first checks which items are drive-backed. A mix of drive
 * and non-drive items is rejected as an invalid destination, and an all-drive set goes to
 * DriveMoveHelper. Other items become ObjectToMove entries, which MoveRequestBuilder turns into a
 * request sent through MoveProcessor, and blockingFirst holds the calling thread until the first
 * response arrives. Responses, build failures and drive results are all mapped to error, success
 * or paid-feature messages using ResourceProvider strings.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveFromType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveObjectType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.MoveDestination
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.MoveOrLink
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.ObjectToMove
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveToType
import com.peldenia.android_apps.keeper.common.vault.node.DriveFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

class MoveHelper(
    private val moveProcessor: MoveProcessor,
    private val resourceProvider: ResourceProvider,
    private val recordDaoFacade: RecordDaoFacade,
    private val driveMoveHelper: DriveMoveHelper
) {

    /**
     * movedAnyItems defaults to success; only the drive Error branch sets it separately, so a
     * failed drive move can still report movedAnyItems as true.
     */
    class MoveResult(
        val success: Boolean,
        val messageProperties: MessageProperties,
        val movedAnyItems: Boolean = success
    )

    fun moveRecords(
        recordUids: List<String>,
        toUid: String,
        toFolderType: VaultFolderType,
        fromUid: String,
        fromFolderType: VaultFolderType
    ): MoveResult {
        val l = recordDaoFacade.getRecordMap(recordUids)
        val recs = l.values.toList()

        /**
         * Example: two drive records and one vault record give anyPending true and allPending
         * false, so the move is refused. An empty list gives any false and all true, so it takes
         * the regular path.
         */
        val anyPending = recs.any { it.isDriveRecord() }
        val allPending = recs.all { it.isDriveRecord() }

        return if (anyPending && !allPending) {
            destinationInvalidResult()
        } else if (anyPending) {
            driveMoveHelper.moveRecords(recs, toUid, fromUid).fromDriveResult()
        } else {
            // An unsupported source folder type stops the move before any request is built, and it
            // is reported as a build failure rather than an invalid destination.
            val fromType = fromFolderType.toMoveFromType() ?: return buildRequestFailedResult()
            val moveObjects = recs.map {
                // uid is asserted non-null here, so a record without one throws instead of being
                // skipped.
                ObjectToMove(it.recordObjectType(), it.uid!!, fromUid, fromType)
            }

            submitMove(moveObjects, toUid, toFolderType)
        }
    }

    fun moveNodes(nodes: List<VaultNode>, toUid: String, toFolderType: VaultFolderType, fromUid: String, fromFolderType: VaultFolderType): MoveResult {
        val anyDrive = nodes.any { it.isDriveNode() }
        val allDrive = nodes.all { it.isDriveNode() }

        // Uses the same drive split as moveRecords, but drive status comes from isDriveNode, so a
        // DriveFolderNode counts as drive as well.
        return if (anyDrive && !allDrive) {
            destinationInvalidResult()
        } else if (anyDrive) {
            driveMoveHelper.moveNodes(nodes, toUid, fromUid).fromDriveResult()
        } else {
            submitMove(nodes.buildObjectsToMove(fromUid, fromFolderType), toUid, toFolderType)
        }
    }

    /**
     * A single node of an unsupported kind, or an unsupported source folder type, empties the
     * whole result instead of dropping just that node; moveNodes still passes that empty list on
     * to submitMove.
     */
    fun List<VaultNode>.buildObjectsToMove(fromFolderUid: String, fromFolderType: VaultFolderType): List<ObjectToMove> {
        val l = ArrayList<ObjectToMove>()

        for (n in this) {
            with (n) {
                val objType = nodeObjectType() ?: return listOf()
                val fromType = fromFolderType.toMoveFromType() ?: return listOf()

                l.add(ObjectToMove(objType, uid, fromFolderUid, fromType))
            }
        }
        return l
    }

    private fun submitMove(moveObjects: List<ObjectToMove>, toFolderUid: String, toFolderType: VaultFolderType): MoveResult {
        // The destination type is checked before the builder runs, so an unmapped folder type
        // never reaches MoveRequestBuilder.
        val moveTo = (toFolderType.toMoveToType() ?: return destinationInvalidResult())
        val moveResult = MoveRequestBuilder().createMoveRequest(moveObjects, MoveDestination(moveTo, toFolderUid), MoveOrLink.Move)

        return moveResult.executeMove()
    }

    private fun MoveRequestBuilder.BuildMoveResult.executeMove(): MoveResult {
        return if (outcome == MoveRequestBuilder.BuildMoveResult.Outcome.Success) {
            // blockingFirst waits for the processor's first emitted response and ignores any later
            // ones.
            moveProcessor.move(moveRequest).blockingFirst().fromMoveResponse()
        } else {
            failureResult(buildFailureMessage(this))
        }
    }

    private fun MoveResponse.fromMoveResponse(): MoveResult {
        // A server message that is present and not blank takes precedence over the local text
        // chosen for the outcome.
        val msg = message.let {
            if (it.isNullOrBlank()) {
                responseMessage()
            } else {
                it
            }
        }
        // Only Success and PaidFeatureNotAvailable get their own dialog styles; every other
        // outcome, including NoNetworkConnection, becomes a plain error dialog.
        return when (outcome) {
            MoveResponse.Outcome.Success -> MoveResult(true, successMessage(msg))
            MoveResponse.Outcome.PaidFeatureNotAvailable -> MoveResult(false, lockoutMessage(msg))
            else -> failureResult(msg)
        }
    }

    /**
     * Drive success carries an empty body, so the dialog shows only its title; NoNetwork and
     * UnableToBuild reuse the same strings as the regular path.
     */
    private fun DriveMoveHelper.Result.fromDriveResult(): MoveResult {
        return when (this) {
            is DriveMoveHelper.Result.Success -> MoveResult(true, successMessage(""))
            is DriveMoveHelper.Result.NoNetwork -> resultForStringRes(R.string.Wi_FiOrDCRequired)
            is DriveMoveHelper.Result.PaidFeatureNotAvailable -> MoveResult(false, lockoutMessage(getString(R.string.subfolders_upsell)))
            is DriveMoveHelper.Result.UnableToBuild -> buildRequestFailedResult()
            is DriveMoveHelper.Result.Error -> {
                // A null message and a blank one both fall back to the generic unknown-error
                // string.
                val msg = (message?.let {
                    it.ifBlank {
                        null
                    }
                } ?: getString(R.string.unknown_move_response_error))

                MoveResult(false, errorMessage(msg), movedAnyItems)
            }
        }
    }

    /**
     * A null message becomes an empty body instead of failing.
     */
    private fun errorMessage(msg: String?) = MessageProperties(MessageProperties.MessageType.STANDARD, getString(R.string.Error), msg ?: "", getString(R.string.OK), null)
    private fun successMessage(msg: String?): MessageProperties = MessageProperties(MessageProperties.MessageType.STANDARD, getString(R.string.Success), msg ?: "", getString(R.string.OK), null)

    private fun buildRequestFailedResult(): MoveResult = resultForStringRes(R.string.building_request_failed)
    private fun destinationInvalidResult(): MoveResult = resultForStringRes(R.string.destination_invalid)
    private fun resultForStringRes(stringRes: Int) = failureResult(getString(stringRes))
    private fun failureResult(msg: String?) = MoveResult(false, errorMessage(msg))

    /**
     * Paid-feature results use the PAY_NOW dialog type with a lockout title and a learn-more
     * button in place of OK.
     */
    private fun lockoutMessage(msg: String?) = MessageProperties(MessageProperties.MessageType.PAY_NOW, getString(R.string.create_lockout_popup_title), msg ?: "", getString(R.string.learnmo), null)

    private fun buildFailureMessage(buildResult: MoveRequestBuilder.BuildMoveResult): String {
        return when(buildResult.outcome) {
            // Success yields an empty string, but executeMove asks for a failure message only when
            // the outcome is not Success.
            MoveRequestBuilder.BuildMoveResult.Outcome.Success -> {
                ""
            }
            MoveRequestBuilder.BuildMoveResult.Outcome.InvalidMoveDestination -> getString(R.string.destination_invalid)
            else -> getString(R.string.building_request_failed)
        }
    }

    /**
     * This when covers each outcome with no else branch, so a new MoveResponse.Outcome value needs
     * a branch here before the code compiles.
     */
    private fun MoveResponse.responseMessage(): String {
        return when (outcome) {
            MoveResponse.Outcome.Success -> ""
            MoveResponse.Outcome.PaidFeatureNotAvailable -> getString(R.string.subfolders_upsell)
            MoveResponse.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
            MoveResponse.Outcome.PermissionDenied -> getString(R.string.sf_permission_modify_records)
            MoveResponse.Outcome.AccessDenied -> getString(R.string.access_denied)
            MoveResponse.Outcome.NotAllowedToShare -> getString(R.string.kfg_share_restricted_by_admin)
            MoveResponse.Outcome.MaxMoveObjectsExceeded -> getString(R.string.too_many_objects_specified)
            MoveResponse.Outcome.BadInput -> getString(R.string.request_failed)
            MoveResponse.Outcome.FeatureNotSupported -> getString(R.string.feature_not_supported)
            MoveResponse.Outcome.UnableToCreateMoveRequest -> getString(R.string.building_request_failed)
            MoveResponse.Outcome.FolderNotFound -> getString(R.string.folder_not_found)
            MoveResponse.Outcome.InvalidRecord -> getString(R.string.specified_record_invalid)
            MoveResponse.Outcome.CannotMoveSharedFolderIntoSharedFolder -> getString(R.string.sf_in_sf_error)
            MoveResponse.Outcome.Unknown -> getString(R.string.unknown_move_response_error)
        }
    }

    private fun getString(stringRes: Int) = resourceProvider.getString(stringRes)

    /**
     * RootFolder maps to UserFolder, so the vault root is addressed like a user folder; any other
     * type returns null, and submitMove then reports an invalid destination.
     */
    private fun VaultFolderType.toMoveToType(): MoveToType? {
        return when (this) {
            VaultFolderType.UserFolder -> MoveToType.UserFolder
            VaultFolderType.RootFolder -> MoveToType.UserFolder
            VaultFolderType.SharedFolder -> MoveToType.SharedFolder
            VaultFolderType.SharedFolderFolder -> MoveToType.SharedFolderFolder
            else -> null
        }
    }

    /**
     * Applies the same mapping on the source side, but here a null ends the move as a build
     * failure.
     */
    private fun VaultFolderType.toMoveFromType(): MoveFromType? {
        return when (this) {
            VaultFolderType.UserFolder -> MoveFromType.UserFolder
            VaultFolderType.RootFolder -> MoveFromType.UserFolder
            VaultFolderType.SharedFolder -> MoveFromType.SharedFolder
            VaultFolderType.SharedFolderFolder -> MoveFromType.SharedFolderFolder
            else -> null
        }
    }

    /**
     * Typed records move as RecordV3 and all others move as RecordV2.
     */
    private fun Record.recordObjectType(): MoveObjectType {
        return if (isTyped) {
            MoveObjectType.RecordV3
        } else {
            MoveObjectType.RecordV2
        }
    }

    private fun VaultNode.nodeObjectType(): MoveObjectType? {
        return when (this) {
            is UserFolderNode -> MoveObjectType.UserFolder
            is SharedFolderNode -> MoveObjectType.SharedFolder
            is SharedFolderFolderNode -> MoveObjectType.SharedFolderFolder
            is RecordNode -> recordNodeObjectType()
            is SharedFolderRecordNode -> sharedRecordNodeObjectType()
            else -> null
        }
    }

    /**
     * Among folders, only a DriveFolderNode counts as drive; record nodes defer to their record's
     * isDriveRecord.
     */
    private fun VaultNode.isDriveNode(): Boolean = when (this) {
        is DriveFolderNode -> true
        is RecordNode -> data.isDriveRecord()
        is SharedFolderRecordNode -> data.isDriveRecord()
        else -> false
    }

    private fun RecordNode.recordNodeObjectType() = data.recordObjectType()
    private fun SharedFolderRecordNode.sharedRecordNodeObjectType() = data.recordObjectType()
}
