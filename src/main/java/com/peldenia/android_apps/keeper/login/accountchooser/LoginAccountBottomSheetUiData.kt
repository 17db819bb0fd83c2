/*
 * Immutable display data for one account; AccountChooserUiState holds a list of these, each with
 * its profile use case and badge type.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType

data class LoginAccountBottomSheetUiData(
    val email: String,
    val availableOffline: Boolean,
    val sessionIconBadgeType: SessionIconBadgeType,
    val isCurrentUser: Boolean,
    val profileUseCase: ProfileUseCase,
    val lastAccessTime: Long
)
