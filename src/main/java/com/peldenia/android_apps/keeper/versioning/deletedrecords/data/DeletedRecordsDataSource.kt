/*
 * Builds the JSON commands that list, purge and undelete deleted records, and sends each one
 * through API.getApiResponseFor. Each internal entry point passes through a private run step,
 * which has APICommand build the JSON and then executes it. Every command includes the email
 * address, read from the database setting "email_address" on each call. An undelete is sent as one
 * execute command that wraps a separate sub-command for each record.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.RecordToUndelete
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DeletedRecordsDataSource(private val apiCommand: APICommand, private val api: API) {

    internal fun getDeletedRecords(clientTime: Long): ApiResponse {
        return runGetDeletedRecordsCommand(clientTime)
    }

    private fun runGetDeletedRecordsCommand(clientTime: Long): ApiResponse {
        return executeApiCommand(
            createGetDeletedRecordsCommand(
                getEmailAddress(),
                clientTime
            )
        )
    }

    private fun createGetDeletedRecordsCommand(emailAddress: String, clientTime: Long): JSONObject {
        // APICommand takes clientTime first and the email second, the reverse of this method's
        // parameter order.
        return apiCommand.getDeletedRecordsCommand(clientTime, emailAddress)
    }

    internal fun purgeDeletedRecords(): ApiResponse {
        return runPurgeDeletedRecordsCommand()
    }

    private fun runPurgeDeletedRecordsCommand(): ApiResponse {
        return executeApiCommand(createPurgeDeletedRecordsCommand(getEmailAddress()))
    }

    private fun createPurgeDeletedRecordsCommand(emailAddress: String): JSONObject {
        return apiCommand.getPurgeDeletedRecordsCommand(emailAddress)
    }

    internal fun undeleteRecords(recordsToUndelete: Set<RecordToUndelete>): ApiResponse {
        return runExecuteUndeleteRecordCommand(
            recordsToUndelete,
            getEmailAddress()
        )
    }

    private fun runExecuteUndeleteRecordCommand(
        recordSet: Set<RecordToUndelete>,
        emailAddress: String
    ): ApiResponse {
        return executeApiCommand(
            createUndeleteRecordCommand(
                recordSet,
                emailAddress
            )
        )
    }

    private fun executeApiCommand(command: JSONObject): ApiResponse {
        return api.getApiResponseFor(command)
    }

    private fun createUndeleteRecordCommand(recordsToUndelete: Set<RecordToUndelete>, emailAddress: String): JSONObject {
        val errorCommandsList = JSONArray()
        // Destructuring takes the uid and the revision from RecordToUndelete's first two
        // components. For example, two records give an array of two objects, each holding
        // "command", "record_uid" and "revision". An empty set still sends an execute command with
        // an empty array.
        for ((recordUid, revision) in recordsToUndelete) {
            errorCommandsList.put(createUndeleteRecordCommand(recordUid, revision))
        }
        return apiCommand.getExecuteCommand(emailAddress, errorCommandsList)
    }

    private fun createUndeleteRecordCommand(recordUid: String, revision: Long): JSONObject {
        val json = JSONObject()
        // If a JSONException occurs it is swallowed, and the object is returned with whatever
        // fields were already set.
        try {
            json.putOpt("command", "undelete_record")
                .putOpt("record_uid", recordUid).put("revision", revision)
        } catch (e: JSONException) {
        }
        return json
    }

    private fun getEmailAddress(): String {
        // The email address is read fresh for each command, so a changed setting is used by the
        // next call.
        return Database.getStringSetting("email_address")
    }

    companion object {
        private const val TAG = "DeletedRecordsDataSource"
    }
}
