/*
 * Posts client audit item logs as an authenticated JSON command and maps the server's reply to a
 * result. sendItemLogs builds and sends the command, then hands the ApiResponse to parseResponse.
 * parseResponse checks success first, then one bad-input result code, and otherwise returns the
 * raw payload as a failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.aram

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.aram.AuditEventClientLoggingApi
import com.peldenia.android_apps.keeper.servicecallapi.aram.AuditEventClientLoggingApi.AuditEventClientLoggingResult
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

import org.json.JSONArray

class DefaultAuditEventClientLoggingApi(
    private val api: KeeperJsonRestApi,
    private val apiCommand: ApiCommandInterface
) : AuditEventClientLoggingApi {

    override fun sendItemLogs(itemLogs: JSONArray): AuditEventClientLoggingResult {
        // The logs array goes under item_logs on the authenticated command.
        val command = apiCommand.createAuthenticatedRequest(AUDIT_EVENT_CLIENT_LOGGING_COMMAND, null)
            .putOpt(ITEM_LOGS_ID, itemLogs)
        val response = api.getRestApiResponseFor(command)

        return parseResponse(response)
    }

    fun parseResponse(response: ApiResponse): AuditEventClientLoggingResult =
        response.response.let { responsePayload ->
            when {
                responsePayload.isSuccess() -> AuditEventClientLoggingResult.Success
                // A bad-input code becomes BadInput only with a non-blank message, which is
                // trimmed. For example, the message "  " falls through to Failure with the whole
                // payload. optString yields an empty string for a missing key, so a payload
                // without result_code lands in the else branch.
                responsePayload.optString(KEY_RESULT_CODE) == BAD_INPUTS_AUDIT_EVENT_TYPE -> responsePayload.optString(KEY_MESSAGE).trim()
                    .takeIf { it.isNotEmpty() }
                    ?.let { badInputMessage ->
                        AuditEventClientLoggingResult.BadInput(badInputMessage)
                    } ?: AuditEventClientLoggingResult.Failure(responsePayload)

                else -> AuditEventClientLoggingResult.Failure(responsePayload)
            }
        }

    private companion object {
        const val AUDIT_EVENT_CLIENT_LOGGING_COMMAND = "audit_event_client_logging"
        const val ITEM_LOGS_ID = "item_logs"
        const val BAD_INPUTS_AUDIT_EVENT_TYPE = "bad_inputs_audit_event_type"
        const val KEY_RESULT_CODE = "result_code"
        const val KEY_MESSAGE = "message"
    }
}
