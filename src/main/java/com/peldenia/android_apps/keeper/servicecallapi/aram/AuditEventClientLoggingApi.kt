/*
 * Declares the call that sends a JSON array of item logs and its outcomes: success, a failure
 * carrying error JSON, or rejected input with a message.
 */
package com.peldenia.android_apps.keeper.servicecallapi.aram

import org.json.JSONArray
import org.json.JSONObject

interface AuditEventClientLoggingApi {

    fun sendItemLogs(itemLogs: JSONArray): AuditEventClientLoggingResult

    sealed class AuditEventClientLoggingResult {
        data object Success : AuditEventClientLoggingResult() {
            override fun toString() = "Success"
        }
        data class Failure(
			 val errorJson: JSONObject
		) : AuditEventClientLoggingResult()
        data class BadInput(
			 val message: String
		) : AuditEventClientLoggingResult()
    }

}
