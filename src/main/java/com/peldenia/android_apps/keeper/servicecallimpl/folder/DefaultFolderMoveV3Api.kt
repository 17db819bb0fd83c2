/*
 * Sends a batch of folder moves to the v3 folder-move endpoint in one protobuf request, and maps
 * the per-folder results back into FolderMoveV3Api types. moveFolders turns each Params into a
 * FolderMove and posts the serialized request. On success, parseMoveResponse turns the reply into
 * statuses, using the top-level toOutcome and toMoveStatus extensions to translate the proto
 * enums. Those two extensions are also used by DefaultFolderRecordMoveV3Api in the same package.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.FolderMoveV3Api
import com.peldenia.android_apps.keeper.utils.extensions.toKeyByteString
import com.peldenia.android_apps.keeper.utils.extensions.toUidByteString
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.veltalix.proto.Folder
import com.veltalix.proto.api.drive.move.FolderMove
import com.veltalix.proto.api.drive.move.FolderMoveRequest
import com.veltalix.proto.api.drive.move.FolderMoveResponse
import com.veltalix.proto.api.drive.move.MoveResultStatus

class DefaultFolderMoveV3Api(
    private val restApi: KeeperRestApi
) : FolderMoveV3Api {

    override fun moveFolders(
        params: List<FolderMoveV3Api.Params>
    ): FolderMoveV3Api.Result {

        // One FolderMove is built per Params, in input order; an empty list still sends a request,
        // just with no moves.
        val moves = params.map { move ->
            FolderMove.newBuilder().apply {
                setFolderUid(move.folderUid.toUidByteString())
                setEncryptedFolderKey(move.encryptedFolderKey.toKeyByteString())

                // When targetParentUid is null the field stays unset, so the message carries no
                // target parent at all.
                move.targetParentUid?.let { setTargetParentUid(it.toUidByteString()) }
            }.build()
        }

        val request = FolderMoveRequest.newBuilder()
            .addAllMoves(moves)
            .build()

        // Response parsing happens in the Success branch, so a malformed body throws instead of
        // returning Failure.
        return when (
            val response = restApi.execute(
                request.toByteArray(),
                endpoint = RestEndpoint.FOLDERS_MOVE_FOLDER_V3
            )
        ) {
            is KeeperRestApi.RestResponse.Success ->
                parseMoveResponse(FolderMoveResponse.parseFrom(response.body))

            is KeeperRestApi.RestResponse.Failure ->
                FolderMoveV3Api.Result.Failure(response.error)
        }
    }

    /**
     * Results map one to one from the response list in server order; each status is identified by
     * its folderUid, not by its position in the request.
     */
    fun parseMoveResponse(
        response: FolderMoveResponse
    ): FolderMoveV3Api.Result.Success =

        FolderMoveV3Api.Result.Success(
            statuses = response.resultsList.map {
                // An empty message string becomes null, since a proto3 string that was never set
                // reads as empty.
                FolderMoveV3Api.ResultStatus(
                    folderUid = it.folderUid.toUidString(),
                    outcome = it.status.toOutcome(),
                    moveStatus = it.moveResultStatus.toMoveStatus(),
                    message = it.message.takeIf(String::isNotEmpty)
                )
            }
        )
}

/**
 * UNRECOGNIZED, which protobuf-java returns for a wire value this client does not know, maps to
 * Unknown. Because the when must be exhaustive, any new proto constant stops compilation here
 * until it is mapped.
 */
fun MoveResultStatus.toMoveStatus() = when (this) {
    MoveResultStatus.MOVE_RESULT_STATUS_UNSPECIFIED -> FolderMoveV3Api.MoveStatus.Unspecified
    MoveResultStatus.MOVED -> FolderMoveV3Api.MoveStatus.Moved
    MoveResultStatus.TARGET_ALREADY_PRESENT_SOURCE_REMOVED -> FolderMoveV3Api.MoveStatus.TargetAlreadyPresentSourceRemoved
    MoveResultStatus.SOURCE_NOT_FOUND -> FolderMoveV3Api.MoveStatus.SourceNotFound
    MoveResultStatus.INVALID_MOVE -> FolderMoveV3Api.MoveStatus.InvalidMove
    MoveResultStatus.CYCLE_DETECTED -> FolderMoveV3Api.MoveStatus.CycleDetected
    MoveResultStatus.UNRECOGNIZED -> FolderMoveV3Api.MoveStatus.Unknown
}

/**
 * This mapping has the same exhaustive shape as toMoveStatus; NOT_FOUND becomes FolderNotFound,
 * and an unknown wire value becomes Unknown.
 */
fun Folder.FolderModifyStatus.toOutcome() = when (this) {
    Folder.FolderModifyStatus.SUCCESS -> FolderMoveV3Api.Outcome.Success
    Folder.FolderModifyStatus.BAD_REQUEST -> FolderMoveV3Api.Outcome.BadRequest
    Folder.FolderModifyStatus.ACCESS_DENIED -> FolderMoveV3Api.Outcome.AccessDenied
    Folder.FolderModifyStatus.NOT_FOUND -> FolderMoveV3Api.Outcome.FolderNotFound
    Folder.FolderModifyStatus.UNRECOGNIZED -> FolderMoveV3Api.Outcome.Unknown
}
