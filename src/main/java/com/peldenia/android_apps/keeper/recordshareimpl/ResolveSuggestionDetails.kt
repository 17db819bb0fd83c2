package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.sharing.ShareObjectDetailsResolver
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider

/**
 * Resolves the share object details of a successful suggestions result.
 */
private suspend fun ShareRecordViewModel.resolveSuggestionDetails(
    result: AccessorSuggestionProvider.Result,
): ShareObjectDetailsResolver.ResolvedDetails =
    accessorDetailsService.resolveDetails((result as AccessorSuggestionProvider.Result.Success).shareObjectsResponse)
