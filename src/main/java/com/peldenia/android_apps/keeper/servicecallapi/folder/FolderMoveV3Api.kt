package com.peldenia.android_apps.keeper.servicecallapi.folder

import org.json.JSONObject

/**
 * Moves folders under another parent (null = vault root) in one FOLDERS_MOVE_FOLDER_V3 call; the
 * server answers per folder.
 */
interface FolderMoveV3Api {

    class Params(
        val folderUid: String,
        val targetParentUid: String?,
        val encryptedFolderKey: ByteArray
    )

    enum class Outcome { Success, BadRequest, AccessDenied, FolderNotFound, Unknown }

    enum class MoveStatus {
        Unspecified, Moved, TargetAlreadyPresentSourceRemoved, SourceNotFound, InvalidMove, CycleDetected, Unknown
    }

    data class ResultStatus(
        val folderUid: String,
        val outcome: Outcome,
        val moveStatus: MoveStatus,
        val message: String?
    )

    sealed class Result {
        data class Success(val statuses: List<ResultStatus>) : Result()
        data class Failure(val errorJson: JSONObject) : Result()
    }

    fun moveFolders(params: List<Params>): Result

    fun makeRequest(params: List<Params>): Result = moveFolders(params)
}
