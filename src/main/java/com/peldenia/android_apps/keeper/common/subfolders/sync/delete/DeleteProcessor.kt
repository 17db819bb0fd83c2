package com.peldenia.android_apps.keeper.common.subfolders.sync.delete

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.subfolders.data.DeleteResponse
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteResponse
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Runs a two-step delete: preDelete asks the server what would be removed and returns a token, and
 * delete sends that token back to carry it out.
 */
class DeleteProcessor(
        private val commandCreator: PreDeleteCommandCreator,
        private val deleteResponseParser: DeleteResponseParser,
        private val networkStatus: NetworkStatus,
        private val apiCreator: ApiCreator,
        private val freeRecordLimitHelper: FreeRecordLimitHelper,
        private val accountPlan: AccountPlan
) {
    private val TAG = DeleteProcessor::class.java.simpleName

    /**
     * Canned results for checks that fail locally. They carry no token and an empty summary, so
     * callers cannot go on to delete.
     */
    private val invalidInputPreDeleteResponse = PreDeleteResponse(
            outcome = PreDeleteResponse.Outcome.Unknown,
            preDeleteToken = null,
            message = null,
            wouldDelete = listOf()
    )

    private val offlinePreDeleteResponse = PreDeleteResponse(
            outcome = PreDeleteResponse.Outcome.NoNetworkConnection,
            preDeleteToken = null,
            message = null,
            wouldDelete = listOf()
    )

    private val folderDeletePaidFeatureNotAvailable = PreDeleteResponse(
            outcome = PreDeleteResponse.Outcome.FolderDeletePaidFeatureNotAvailable,
            preDeleteToken = null,
            message = null,
            wouldDelete = listOf()
    )

    private val recordDeletePaidFeatureNotAvailable = PreDeleteResponse(
            outcome = PreDeleteResponse.Outcome.RecordDeletePaidFeatureNotAvailable,
            preDeleteToken = null,
            message = null,
            wouldDelete = listOf()
    )

    private val offlineDeleteResponse = DeleteResponse(
            outcome = DeleteResponse.Outcome.NoNetworkConnection,
            message = null
    )

    interface ApiCreator {
        fun createApi(): API
    }

    interface DeleteResponseParser {
        fun parseDelete(response: JSONObject): DeleteResponse
        fun parsePreDelete(response: JSONObject): PreDeleteResponse
    }

    interface PreDeleteCommandCreator {
        fun createPreDeleteCommand(preDeleteObjects: List<PreDeleteObject>): JSONObject
        fun createDeleteCommand(preDeleteToken: String): JSONObject
    }

    /**
     * fromCallable defers the checks and the request until subscription, and any exception thrown
     * by the API call reaches the subscriber as onError.
     */
    fun preDelete(preDeleteObjects: List<PreDeleteObject>): Observable<PreDeleteResponse> = Observable.fromCallable { runPreDelete(preDeleteObjects) }

    fun delete(preDeleteToken: String): Observable<DeleteResponse> = Observable.fromCallable { runDelete(preDeleteToken) }

    private fun runDelete(preDeleteToken: String): DeleteResponse {
        // When offline, no command is built and no request is sent.
        if (!networkStatus.isOnline()) {
            return offlineDeleteResponse
        }
        val command = commandCreator.createDeleteCommand(preDeleteToken)
        val response = apiCreator.createApi().getApiResponseFor(command)
        return deleteResponseParser.parseDelete(response.response)
    }

    /**
     * The checks run in a fixed order and the first failure decides the outcome: empty input, then
     * network, then plan limits. None of these early returns contacts the server.
     */
    private fun runPreDelete(preDeleteObjects: List<PreDeleteObject>): PreDeleteResponse {
        if (preDeleteObjects.isEmpty()) {
            return invalidInputPreDeleteResponse
        }
        if (!networkStatus.isOnline()) {
            return offlinePreDeleteResponse
        }
        // A mixed list with records and folders is refused here first when the free record limit
        // is reached, even if the subscription is active.
        if (containsRecord(preDeleteObjects) && freeRecordLimitHelper.isFreeRecordLimitReached()) {
            return recordDeletePaidFeatureNotAvailable
        }
        if (containsFolder(preDeleteObjects) && !accountPlan.isSubscriptionActive()) {
            return folderDeletePaidFeatureNotAvailable
        }
        val command = commandCreator.createPreDeleteCommand(preDeleteObjects)
        val response = apiCreator.createApi().getApiResponseFor(command)
        return deleteResponseParser.parsePreDelete(response.response)
    }

    private fun containsRecord(preDeleteObjects: List<PreDeleteObject>) = preDeleteObjects.any { it.objectType == PreDeleteObject.ObjectType.Record }

    // Any object that is not a record counts as a folder.
    private fun containsFolder(preDeleteObjects: List<PreDeleteObject>) = preDeleteObjects.any { it.objectType != PreDeleteObject.ObjectType.Record }
}
