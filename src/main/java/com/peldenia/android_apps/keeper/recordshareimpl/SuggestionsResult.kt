package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

/**
 * Fetches accessor suggestions for the record.
 */
private suspend fun ShareRecordViewModel.suggestionsResult(): AccessorSuggestionProvider.Result =
    suggestionProvider.getSuggestions(recordUid)
