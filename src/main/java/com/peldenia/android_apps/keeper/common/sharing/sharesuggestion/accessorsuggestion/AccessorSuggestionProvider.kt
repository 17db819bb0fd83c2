/*
 * Wraps the retriever's two share-object calls and turns each raw API result into either
 * categorized suggestions or the error JSON. Both public methods go through toResult. On success
 * it categorizes the response with the local user's email, maps the result into
 * AccessorSuggestionCategories and flags whether the lookup may have been capped.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionRetriever
import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi
import com.veltalix.proto.Records
import org.json.JSONObject

/**
 * Fetches accessor suggestions via the API and maps them to the accessor domain model.
 */
internal class AccessorSuggestionProvider(
    private val retriever: ShareSuggestionRetriever,
    private val mapper: ShareSuggestionMapper,
) {
    /**
     * Loads suggestions for one shared object, with no search text.
     */
    fun getSuggestions(sharedObjectUid: String): Result = toResult(retriever.getShareObjectsByUid(sharedObjectUid))

    /**
     * Follows the same flow as getSuggestions, narrowed by the contains text.
     */
    fun searchSuggestions(
        contains: String,
        sharedObjectUid: String,
    ): Result = toResult(retriever.searchShareObjects(contains, sharedObjectUid))

    /**
     * Callers branch on the two cases; Success also keeps the raw response next to the mapped
     * categories.
     */
    sealed interface Result {
        data class Success(
            val categories: AccessorSuggestionCategories,
            val shareObjectsResponse: Records.GetShareObjectsResponse,
            // True when any recipient-related list in the response reached 500 entries;
            // the lookup may then be incomplete.
            val isUserLookupPossiblyCapped: Boolean,
        ) : Result
        data class Failure(val errorJson: JSONObject) : Result
    }

    private fun toResult(
        apiResult: GetShareObjectsApi.ShareObjectsApiResult,
    ): Result =
        when (apiResult) {
            is GetShareObjectsApi.ShareObjectsApiResult.Failure ->
                Result.Failure(apiResult.errorJson)
            is GetShareObjectsApi.ShareObjectsApiResult.Success -> {
                // Falls back to an empty string when there is no local user or no primary email.
                val username = LoginStatus.INSTANCE.localUser?.primaryEmail.orEmpty()
                // A new empty set is passed on each call, so nothing held in that set carries over
                // between calls.
                val api =
                    mapper.categorize(
                        apiResult.response,
                        HashSet(),
                        username,
                    )
                Result.Success(
                    categories = AccessorSuggestionCategories.fromApi(api),
                    shareObjectsResponse = apiResult.response,
                    isUserLookupPossiblyCapped = apiResult.response.isLookupCapped(),
                )
            }
        }
}

// True when any recipient-related list in the response reached 500 entries, so the lookup may be incomplete.
private fun Records.GetShareObjectsResponse.isLookupCapped(): Boolean {
    // Each count is checked on its own, and reaching the cap in any one list is enough: 500 family
    // users with 3 relationships gives true.
    val cap = 500
    return shareRelationshipsCount >= cap ||
        shareFamilyUsersCount >= cap ||
        shareEnterpriseUsersCount >= cap ||
        shareMCEnterpriseUsersCount >= cap
}
