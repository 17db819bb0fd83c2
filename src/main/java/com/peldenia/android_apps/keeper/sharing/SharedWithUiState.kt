/*
 * Immutable screen state for the shared-with view; every field has a default, so a no-argument
 * instance is a valid starting state.
 */
package com.peldenia.android_apps.keeper.sharing

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.common.sharing.Counter
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.SearchSuggestionSectionState

/**
 * Both dialogs default to null, and the flags start with editing, sharing and make-owner off but
 * adding people, make-owner enabling and the reshare edit toggle on.
 */
data class SharedWithUiState(
    val ownerName: String = "",
    val profileUseCase: ProfileUseCase = ProfileUseCase.UndefinedProfile,
    val sharedWithUsers: List<SharedWithSharedUserDetails> = emptyList(),
    val sharedFolders: List<SharedWithSharedFolderDetails> = emptyList(),
    val chips: List<Any> = emptyList(),
    val missingSFCount: Int = 0,
    val canEdit: Boolean = false,
    val reshareUserToggleCanEdit: Boolean = true,
    val canShare: Boolean = false,
    val makeOwner: Boolean = false,
    val makeOwnerEnabled: Boolean = true,
    val showPamDisclaimer: Boolean = false,
    val showAddPeople: Boolean = true,
    val search: String = "",
    val searchSuggestionSectionStates: List<SearchSuggestionSectionState> = emptyList(),
    val showProgress: Boolean = false,
    val dialog: ShareWithDialogData? = null,
    val counterDialogData: Counter? = null,
)
