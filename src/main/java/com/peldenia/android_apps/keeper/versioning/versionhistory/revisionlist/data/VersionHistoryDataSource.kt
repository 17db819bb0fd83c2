/*
 * Fetches a record's version history from the server. It builds the history command from the
 * stored account email, the record UID and the client time, then sends it through API with no
 * progress display. The raw ApiResponse is returned for the parser to interpret.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

import android.app.Application

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse

import org.json.JSONObject

internal class VersionHistoryDataSource(private val application: Application, private val apiCommand: APICommand) {

    fun getRecordHistory(recordUid: String, clientTime: Long): ApiResponse {
        return executeApiCommand(createGetHistoryCommand(recordUid, clientTime))
    }

    private fun createGetHistoryCommand(recordUid: String, clientTime: Long): JSONObject {
        return apiCommand.getRecordVersionHistoryCommand(emailAddress, recordUid, clientTime)
    }

    private fun executeApiCommand(command: JSONObject): ApiResponse {
        return API(application, API.ProgressType.NONE).getApiResponseFor(command)
    }

    /**
     * Read from Database on each access, so the next request picks up a changed email.
     */
    private val emailAddress: String
        get() = Database.getStringSetting("email_address")

    companion object {
        private val TAG = "VersionHistoryDataSource"
    }
}
