/*
 * Restores deleted records by sending one batched JSON command request and reporting the server's
 * per-command outcomes. Each record in the set becomes an undelete_record command carrying its uid
 * and revision. ApiCommandInterface wraps the command array into an execute command for the given
 * email, which is sent through the JSON REST client. parseResponse checks the top-level result. On
 * success, each entry of the results array becomes a CommandResults. Otherwise, the whole response
 * is returned as the failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.undeleterecord

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class DefaultUndeleteRecordsApi @Inject constructor(
    private val api: KeeperJsonRestApi,
    private val apiCommandInterface: ApiCommandInterface
) : UndeleteRecordsApi {

    override fun undeleteRecords(
        email: String,
        recordsToUndelete: Set<UndeleteRecordsApi.RecordToUndelete>
    ): UndeleteRecordsApi.UndeleteRecordsApiResult {
        val commands = createUndeleteRecordCommandArray(recordsToUndelete)
        val undeleteCommand = apiCommandInterface.getExecuteCommand(email, commands)
        val undeleteResult = api.getRestApiResponseFor(undeleteCommand)

        return parseResponse(undeleteResult.response)
    }

    private fun parseResponse(response: JSONObject): UndeleteRecordsApi.UndeleteRecordsApiResult {
        return if (response.isSuccess()) {
            val commandResults = jsonToCommandResults(response.optJSONArray("results"))
            UndeleteRecordsApi.UndeleteRecordsApiResult.Success(commandResults)
        } else {
            UndeleteRecordsApi.UndeleteRecordsApiResult.Failure(response)
        }
    }

    private fun jsonToCommandResults(jsonArray: JSONArray?):  List<UndeleteRecordsApi.UndeleteRecordsApiResult.CommandResults> {
        // A successful response that has no results array yields an empty list instead of failing.
        jsonArray ?: return emptyList()

        val commandResults = ArrayList<UndeleteRecordsApi.UndeleteRecordsApiResult.CommandResults>()
        for (i in 0 until jsonArray.length()) {
            // Results are collected in the same order the server lists them.
            val jsonCommand = jsonArray.optJSONObject(i)
            val response = createUndeleteRecordsResponse(jsonCommand)
            commandResults.add(response)
        }
        return commandResults
    }

    private fun createUndeleteRecordsResponse(jsonCommand: JSONObject): UndeleteRecordsApi.UndeleteRecordsApiResult.CommandResults {
        // optString substitutes a default for any missing key rather than throwing, so an absent
        // field never aborts parsing.
        val command = jsonCommand.optString("command")
        val result = jsonCommand.optString("result")
        val resultCode = jsonCommand.optString("result_code")
        val message = jsonCommand.optString("message")

        return UndeleteRecordsApi.UndeleteRecordsApiResult.CommandResults(command, result, resultCode, message)
    }

    private fun createUndeleteRecordCommandArray(recordsToUndelete: Set<UndeleteRecordsApi.RecordToUndelete>): JSONArray {
        val commandArray = JSONArray()
        recordsToUndelete.forEach {
            // component1 and component2 give the record uid and the revision, in that order.
            // Because the input is a Set, duplicate entries are already collapsed before the
            // commands are built.
            commandArray.put(createUndeleteRecordCommandArray(it.component1(), it.component2()))
        }

        return commandArray
    }

    /**
     * This overload shares its name with the set overload but builds a single command object. The
     * revision is written as a JSON number.
     */
    private fun createUndeleteRecordCommandArray(recordUid: String, revision: Long): JSONObject {
        val jsonCommands = JSONObject()
        jsonCommands.putOpt("command", "undelete_record")
        jsonCommands.put("record_uid", recordUid)
        jsonCommands.put("revision", revision)
        return jsonCommands
    }
}
