/*
 * Wraps the suggestion lookup for a fixed query in a suspend block with no argument. It runs
 * LookupSearchSuggestionsBlock through the model's coroutine helper and returns its result
 * unchanged.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

internal class LookupCappedSuggestionsBlock(
    private val model: ShareRecordViewModel,
    private val query: String
) :
    suspend () -> AccessorSuggestionProvider.Result {
    override suspend fun invoke(): AccessorSuggestionProvider.Result =
        model.coroutineHelper.execute(LookupSearchSuggestionsBlock(model, query))
}
