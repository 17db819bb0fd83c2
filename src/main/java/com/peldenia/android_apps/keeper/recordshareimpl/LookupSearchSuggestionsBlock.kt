/*
 * Suspend block that asks the model's suggestion provider for accessor suggestions matching the
 * query, limited to the model's record uid. The passed coroutine scope is not used.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider
import kotlinx.coroutines.CoroutineScope

internal class LookupSearchSuggestionsBlock(
    private val model: ShareRecordViewModel,
    private val query: String
) :
    suspend (CoroutineScope) -> AccessorSuggestionProvider.Result {
    override suspend fun invoke(scope: CoroutineScope): AccessorSuggestionProvider.Result =
        model.suggestionProvider.searchSuggestions(query, model.recordUid)
}
