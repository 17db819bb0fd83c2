/*
 * Declares a contract that uploads a JSON record-add command and reports one of three sealed
 * outcomes.
 */
package com.peldenia.android_apps.keeper.servicecallapi.record

import org.json.JSONArray
import org.json.JSONObject

interface RecordAddApi {

    fun uploadRecord(recordAddCommand: JSONObject): RecordAddResult

    sealed class RecordAddResult {
        /**
         * Callers must handle a success whose message is null.
         */
        data class Success(val revision: Long, val message: String?) : RecordAddResult()
        data class Failure(val errorJson: JSONObject) : RecordAddResult()
        data class InvalidFileIds(val invalidFileIds: JSONArray) : RecordAddResult()
    }
}
