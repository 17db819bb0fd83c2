package com.peldenia.android_apps.keeper.servicecallapi.folder

import org.json.JSONObject

/** Adds folders (FOLDERS_ADD_V3); the server answers per folder. */
interface FoldersAddV3Api {

    /** [data] is encrypted with the folder key, [folderKey] with the parent's or the user's key. */
    class Params(
        val folderUid: String,
        val parentUid: String?,
        val data: ByteArray,
        val folderKey: ByteArray
    )

    enum class Outcome { Success, BadRequest, AccessDenied, FolderNotFound, Unknown }

    data class ResultStatus(val folderUid: String, val outcome: Outcome, val message: String?)

    sealed class Result {
        data class Success(val statuses: List<ResultStatus>) : Result()
        data class Failure(val error: JSONObject) : Result()
    }

    fun addFolders(params: List<Params>): Result
}
