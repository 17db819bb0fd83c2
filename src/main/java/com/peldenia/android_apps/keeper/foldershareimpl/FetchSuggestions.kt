package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

/**
 * Suggestions are scoped to the folder that folderUid names.
 */
internal suspend fun ShareFolderViewModel.fetchSuggestions(): AccessorSuggestionProvider.Result =
    accessorSuggestionProvider.getSuggestions(folderUid)
