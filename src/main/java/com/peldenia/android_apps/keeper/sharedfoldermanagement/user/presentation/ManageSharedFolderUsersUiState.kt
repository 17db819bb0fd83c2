/*
 * Immutable screen state for the shared folder users screen; every field has a default, so an
 * empty state needs no arguments.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase

internal data class ManageSharedFolderUsersUiState(
    val currentUserEmail: String = "",
    val currentUserProfileUseCase: ProfileUseCase = ProfileUseCase.UndefinedProfile,
    val rows: List<SharedFolderUserUiState> = emptyList(),
    val inSelectionMode: Boolean = false
)
