package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider
import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts

internal suspend fun ShareFolderViewModel.loadSuggestionsAndAccessors() {
    val networkStatus = networkStatusOf()
    // Nothing is fetched offline; only the offline dialog is shown.
    if (networkStatus.isOnline()) {
        val suggestionsResult = coroutineHelperOf().runInBackground { fetchSuggestions() }
        // A suggestion failure stops the load before folder access is requested.
        if (suggestionsResult is AccessorSuggestionProvider.Result.Failure) {
            showErrorDialogOf(R.string.Error, ApiExts.toErrorMessage(suggestionsResult.errorJson))
            return
        } else {
            suggestionsResult as AccessorSuggestionProvider.Result.Success
            val suggestions = suggestionsResult.categories

            // Resolving details needs the Success response, so it runs after the failure check.
            val resolvedDetails = coroutineHelperOf().runInBackground { fetchResolvedDetails(suggestionsResult) }
            val accessorsResult = coroutineHelperOf().runInBackground { fetchFolderAccess() }
            // On failure, the screen and suggestion state are left untouched.
            if (accessorsResult is GetFolderAccessUseCase.UseCaseResult.Failure) {
                showErrorDialogOf(R.string.Error, accessorsResult.message)
                return
            } else {
                val accessors = (accessorsResult as GetFolderAccessUseCase.UseCaseResult.Success).accessors

                // Needs both the folder accessors and the resolved details, so it waits for both
                // fetches.
                val accessorStates = accessorStateMapperOf().toAccessorStates(accessors, resolvedDetails, folderContextOf().ownerAccountUid)
                val currentUserTeamUids = coroutineHelperOf().runInBackground { fetchCurrentUserTeamUids() }
                // Manager access depends on the accessor states and the current user's team uids.
                val hasManagerAccess = hasManagerAccessOf(accessorStates, currentUserTeamUids)
                updateScreenStateOf(screenState.copy(
                    accessorStates = accessorStates,
                    hasManagerAccess = hasManagerAccess,
                ))

                setSuggestionStateOf(ShareFolderViewModel.SuggestionState(
                    suggestions = suggestions,
                    suggestionsMap = suggestions.toMap(),
                    userLookupPossiblyCapped = suggestionsResult.userLookupPossiblyCapped,
                ))
                // This second screen update runs only after the suggestion state has been set.
                updateScreenStateOf(screenState.copy(
                    suggestions = getAllSuggestionsOf(),
                ))
            }
        }
    } else {
        showErrorDialogOf(R.string.currently_offline, resourceProviderOf().getString(R.string.Connection_required_error))
        return
    }
}
