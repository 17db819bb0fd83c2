package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

/**
 * Looks up the capped suggestions for the given input through the coroutine helper.
 */
private suspend fun ShareFolderViewModel.lookupCappedSuggestionsResult(
    normalized: String
): AccessorSuggestionProvider.Result = coroutineHelper.withBackgroundContext {
    // The lookup runs in the helper's background context, and its result is returned unchanged.
    lookupCappedSuggestions(normalized)
}
