/*
 * Loads the folder sharing screen. When the network is available, it fetches accessor suggestions,
 * resolves their details and fetches the folder's current access, then maps the access and details
 * into accessor states. Each fetch runs one after another through coroutineHelper.runInBackground.
 * A failed fetch or no network shows an error dialog and returns before any screen state changes.
 * On success, the screen state is updated twice: first with the accessors and the manage flag,
 * then, after suggestionState is replaced, with the sections that getSuggestionsAndExisting
 * builds.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider
import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts

internal suspend fun ShareFolderViewModel.fetchSuggestionsAndAccessors() {
    if (networkStatus.isNetworkAvailable()) {
        val suggestionsResult = coroutineHelper.runInBackground { fetchSuggestions() }
        if (suggestionsResult is AccessorSuggestionProvider.Result.Failure) {
            showErrorDialog(R.string.Error, ApiExts.toErrorMessage(suggestionsResult.errorJson))
            return
        } else {
            suggestionsResult as AccessorSuggestionProvider.Result.Success
            val suggestions = suggestionsResult.categories

            // Details are resolved before folder access is fetched, because the mapper below needs
            // both.
            val resolvedDetails = coroutineHelper.runInBackground { fetchResolvedDetails(suggestionsResult) }
            val accessorsResult = coroutineHelper.runInBackground { fetchFolderAccess() }
            if (accessorsResult is GetFolderAccessUseCase.UseCaseResult.Failure) {
                showErrorDialog(R.string.Error, accessorsResult.message)
                return
            } else {
                val accessors = (accessorsResult as GetFolderAccessUseCase.UseCaseResult.Success).accessors

                val accessorStates = accessorStateMapper.toAccessorStates(accessors, resolvedDetails, folderContext.ownerAccountUid)
                val currentUserTeamUids = coroutineHelper.runInBackground { fetchCurrentUserTeamUids() }
                // canUpdateAccess comes from the mapped accessor states combined with the current
                // user's team uids.
                val hasManagerAccess = canCurrentUserManage(accessorStates, currentUserTeamUids)
                updateScreenState(screenState.copy(
                    accessors = accessorStates,
                    canUpdateAccess = hasManagerAccess,
                ))

                suggestionState = ShareFolderViewModel.SuggestionState(
                    categories = suggestions,
                    byKey = suggestions.toMap(),
                    isUserLookupPossiblyCapped = suggestionsResult.isUserLookupPossiblyCapped,
                )
                // This second update runs only after suggestionState has been replaced.
                updateScreenState(screenState.copy(
                    suggestionSections = getSuggestionsAndExisting(),
                ))
            }
        }
    } else {
        showErrorDialog(R.string.currently_offline, resourceProvider.getString(R.string.Connection_required_error))
        return
    }
}
