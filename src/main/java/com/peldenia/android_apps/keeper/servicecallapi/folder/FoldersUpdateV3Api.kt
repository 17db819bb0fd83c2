package com.peldenia.android_apps.keeper.servicecallapi.folder

import org.json.JSONObject

/** Updates folder data and parent (FOLDERS_UPDATE_V3); the server answers per folder. */
interface FoldersUpdateV3Api {

    class Params(val folderUid: String, val parentUid: String?, val encryptedData: ByteArray)

    enum class Outcome { Success, BadRequest, AccessDenied, FolderNotFound, Unknown }

    data class ResultStatus(val folderUid: String, val outcome: Outcome, val message: String?)

    sealed class Result {
        data class Success(val statuses: List<ResultStatus>) : Result()
        data class Failure(val error: JSONObject) : Result()
    }

    fun updateFolders(params: List<Params>): Result
}
