/*
 * Fetches the account's deleted records from GetDeletedRecordsApi, using the username stored in
 * settings and the caller's client time. A Failure result passes its error JSON through unchanged.
 * A Success response is parsed into DeletedRecord objects.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.GetDeletedRecordsResponseParser
import org.json.JSONObject

class GetDeletedRecordsUseCase(
    private val getDeletedRecordsApi: GetDeletedRecordsApi,
    private val settingsInterface: SettingsInterface,
    private val getDeletedRecordsResponseParser: GetDeletedRecordsResponseParser
) {

    fun getDeletedRecords(
        clientTime: Long
    ): GetDeletedRecordsUseCaseResult {
        // The username is read from the "email_address" setting on every call.
        val username = settingsInterface.getString("email_address")
        return when (
            val getDeletedRecordsResult = getDeletedRecordsApi.getDeletedRecords(
                username,
                clientTime
            )
        ) {
            is GetDeletedRecordsApi.GetDeletedRecordsApiResult.Failure -> GetDeletedRecordsUseCaseResult.Failure(
                errorJson = getDeletedRecordsResult.errorJson
            )

            is GetDeletedRecordsApi.GetDeletedRecordsApiResult.Success -> {
                // The parser drops entries it cannot parse, so Success may hold fewer records than
                // the server sent, or an empty list.
                val deletedRecords = getDeletedRecordsResponseParser.parse(getDeletedRecordsResult)
                GetDeletedRecordsUseCaseResult.Success(
                    deletedRecords = deletedRecords
                )
            }
        }
    }

    /**
     * Because the result type is sealed, callers can handle it with an exhaustive when over
     * Success and Failure.
     */
    sealed class GetDeletedRecordsUseCaseResult {

        data class Success(
            val deletedRecords: List<DeletedRecord>
        ) : GetDeletedRecordsUseCaseResult()

        data class Failure(
            val errorJson: JSONObject
        ) : GetDeletedRecordsUseCaseResult()
    }
}
