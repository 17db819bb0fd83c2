package com.peldenia.android_apps.keeper.servicecallapi.folder

import org.json.JSONObject

/**
 * Adds, updates and removes records of one folder (null = vault root) in one
 * FOLDERS_RECORD_UPDATE_V3 call; the server answers per record.
 */
interface FoldersRecordUpdateV3Api {

    class Params(
        val folderUid: String?,
        val addRecords: List<RecordParams>,
        val updateRecords: List<RecordParams>,
        val removeRecords: List<RecordParams>
    )

    class RecordParams(
        val recordUid: String,
        val encryptedRecordKey: ByteArray,
        val encryptedRecordKeyTypeValue: Int,
        val recordKeyEncryptedByOwnerKey: ByteArray
    )

    enum class Outcome { Success, BadRequest, AccessDenied, NotFound, Unknown }

    data class ResultStatus(val recordUid: String, val status: Outcome, val message: String?)

    sealed class Result {
        data class Success(val statuses: List<ResultStatus>) : Result()
        data class Failure(val error: JSONObject) : Result()
    }

    fun updateRecords(params: Params): Result
}
