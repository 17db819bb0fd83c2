/*
 * Immutable snapshot of the manage-users screen, bundling account details, email-entry state,
 * sharees and current users; viewEvent is null when no one-off event is pending.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase

data class ManageUsersUiState(
    val primaryEmail: String,
    val profileUseCase: ProfileUseCase = ProfileUseCase.UndefinedProfile,
    val subtext: String,
    val membersCount: String,
    val showEmailInput: Boolean,
    val emailValue: String,
    val sharees: List<String>,
    val currentUsers: List<ManagerUserUser>,
    val viewEvent: ManageUsersViewEvent?
)
