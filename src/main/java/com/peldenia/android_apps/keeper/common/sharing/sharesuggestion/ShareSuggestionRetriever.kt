/*
 * Fetches share objects for a shared object uid through ShareObjectApiFacade, either unfiltered or
 * narrowed by search text. create builds the facade from a Context.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

import android.content.Context
import com.peldenia.android_apps.keeper.common.shareadmin.ShareObjectApiFacade
import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi

class ShareSuggestionRetriever(shareObjectRequester: ShareObjectApiFacade) {

    private val facade = shareObjectRequester

    fun getShareObjectsByUid(sharedObjectUid: String): GetShareObjectsApi.ShareObjectsApiResult {
        // Both methods pass empty strings for the first argument and false for the last, and
        // differ only in the second argument.
        return facade.fetchShareObjects("", "", sharedObjectUid, false)
    }

    fun searchShareObjects(contains: String, sharedObjectUid: String): GetShareObjectsApi.ShareObjectsApiResult {
        return facade.fetchShareObjects("", contains, sharedObjectUid, false)
    }

    companion object {

        fun create(context: Context): ShareSuggestionRetriever {
            val facade = ShareObjectApiFacade.create(context)
            return ShareSuggestionRetriever(facade)
        }
    }
}
