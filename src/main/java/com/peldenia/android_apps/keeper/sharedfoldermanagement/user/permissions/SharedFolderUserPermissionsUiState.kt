/*
 * Holds the immutable state the permissions screen reads. The defaults give an empty name, an
 * undefined profile and every flag false, so nothing can be edited.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase

data class SharedFolderUserPermissionsUiState(
    val displayName: String = "",
    val profileUseCase: ProfileUseCase = ProfileUseCase.UndefinedProfile,
    val isCurrentUser: Boolean = false,
    val isTeam: Boolean = false,
    val canManageUsers: Boolean = false,
    val canManageRecords: Boolean = false,
    val canEditPermissions: Boolean = false
)
