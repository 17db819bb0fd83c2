/*
 * Runs a query-driven suggestion search scoped to the folder that folderUid names and returns the
 * provider's result unchanged.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

internal suspend fun ShareFolderViewModel.lookupCappedSuggestions(query: String): AccessorSuggestionProvider.Result =
    accessorSuggestionProvider.searchSuggestions(query, folderUid)
