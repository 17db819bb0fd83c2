/*
 * Turns a successful suggestion result's share-objects response into resolved accessor details
 * through accessorDetailsService.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.common.sharing.ShareObjectDetailsResolver
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

/**
 * The caller must pass a Success, because any other result fails the cast with a
 * ClassCastException.
 */
internal suspend fun ShareFolderViewModel.fetchResolvedDetails(result: AccessorSuggestionProvider.Result): ShareObjectDetailsResolver.ResolvedDetails =
    accessorDetailsService.resolveDetails((result as AccessorSuggestionProvider.Result.Success).shareObjectsResponse)
