/*
 * Uploads all stored audit events in one authenticated request and removes them from storage only
 * when the server reports success. uploadAuditEvents reads the stored events and turns them into a
 * JSON array through UploadMapper. It wraps the array in a command and sends it through API with
 * no progress display.
 */
package com.peldenia.android_apps.keeper.common.auditevent.upload

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.auditevent.data.source.AuditEventProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Format and upload client audit events
 */
class AuditEventUploader(
    context: Context,
    private val auditEventProvider: AuditEventProvider,
    private val uploadMapper: UploadMapper,
    private val apiCommand: APICommand
) {
    /**
     * Keeps the application context rather than the one passed in, and uses it for every API call.
     */
    private val context: Context = context.applicationContext

    /**
     * Calls run one at a time, so two callers cannot both read and send the same stored events
     * before either clears them.
     */
    @Synchronized
    fun uploadAuditEvents() {
        val storedEvents = auditEventProvider.getAuditEvents()
        if (storedEvents.isEmpty()) {
            return
        }

        val jsonObjects = uploadMapper.eventsToJsonArray(storedEvents)
        // The mapper can drop every event, for example when all of them decrypt to blank text.
        // Then nothing is sent and the events stay stored.
        if (jsonObjects.length() > 0) {
            val response: JSONObject = uploadEvents(jsonObjects)
            if (ApiResponseMessageUtils.isSuccess(response)) {
                    // This clears the ids of every event read at the start, including any the
                    // mapper dropped. For example, with 3 stored and 1 blank, 2 are sent and 3 are
                    // cleared. Events stored after the read are kept.
                    auditEventProvider.clearEvents(storedEvents.map { it.id })
            }
        }
    }

    private fun uploadEvents(auditEvents: JSONArray): JSONObject {
        val command = buildAuditCommand(auditEvents)
        return API(context, API.ProgressType.NONE).getResponseFor(command)
    }

    private fun buildAuditCommand(auditEvents: JSONArray): JSONObject {
        val command: JSONObject = apiCommand.createAuthenticatedRequest(COMMAND_NAME, null)
        try {
            command.put(ITEM_LOGS, auditEvents)
        } catch (e: JSONException) {
        }

        return command
    }

    companion object {
        private const val TAG = "AuditEventUploader"
        private const val COMMAND_NAME = "audit_event_client_logging"
        private const val ITEM_LOGS = "item_logs"
    }
}
