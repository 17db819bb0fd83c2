/*
 * Batches record moves between folders into one FolderRecordMoveRequest for the v3 record-move
 * endpoint, and converts the reply into per-record statuses. It follows the same build, send and
 * parse flow as the folder-move call. It reuses the toOutcome and toMoveStatus extensions declared
 * in DefaultFolderMoveV3Api.kt, so a change to those mappings affects both calls.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.FolderRecordMoveV3Api
import com.peldenia.android_apps.keeper.utils.extensions.toKeyByteString
import com.peldenia.android_apps.keeper.utils.extensions.toUidByteString
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.veltalix.proto.api.drive.move.FolderRecordMove
import com.veltalix.proto.api.drive.move.FolderRecordMoveRequest
import com.veltalix.proto.api.drive.move.FolderRecordMoveResponse

class DefaultFolderRecordMoveV3Api(
    private val restApi: KeeperRestApi
) : FolderRecordMoveV3Api {

    override fun moveRecords(
        params: List<FolderRecordMoveV3Api.Params>
    ): FolderRecordMoveV3Api.Result {

        // One FolderRecordMove is built per Params, in input order. The uid and the encrypted
        // record key are converted by the shared extension helpers.
        val moves = params.map { move ->
            FolderRecordMove.newBuilder().apply {
                setRecordUid(move.recordUid.toUidByteString())
                setEncryptedRecordKey(move.encryptedRecordKey.toKeyByteString())

                // Source and target are optional independently of each other, and each is left
                // unset when null.
                move.sourceFolderUid?.let { setSourceFolderUid(it.toUidByteString()) }
                move.targetFolderUid?.let { setTargetFolderUid(it.toUidByteString()) }
            }.build()
        }

        val request = FolderRecordMoveRequest.newBuilder()
            .addAllMoves(moves)
            .build()

        // A body that fails FolderRecordMoveResponse.parseFrom throws from here instead of
        // yielding Failure.
        return when (
            val response = restApi.execute(
                request.toByteArray(),
                endpoint = RestEndpoint.FOLDERS_RECORD_MOVE_V3
            )
        ) {
            is KeeperRestApi.RestResponse.Success ->
                parseMoveResponse(
                    FolderRecordMoveResponse.parseFrom(response.body)
                )

            is KeeperRestApi.RestResponse.Failure ->
                FolderRecordMoveV3Api.Result.Failure(response.error)
        }
    }

    fun parseMoveResponse(
        response: FolderRecordMoveResponse
    ): FolderRecordMoveV3Api.Result.Success =

        FolderRecordMoveV3Api.Result.Success(
            statuses = response.resultsList.map {
                // Statuses are keyed by recordUid as a string, and an empty server message becomes
                // null.
                FolderRecordMoveV3Api.ResultStatus(
                    recordUid = it.recordUid.toUidString(),
                    outcome = it.status.toOutcome(),
                    moveStatus = it.moveResultStatus.toMoveStatus(),
                    message = it.message.takeIf(String::isNotEmpty)
                )
            }
        )

}
