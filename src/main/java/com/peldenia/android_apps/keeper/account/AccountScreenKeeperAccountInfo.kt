/*
 * Holds one account's display data as an immutable value, so equality and copy cover every field,
 * including the current-user flag and last-access time.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType

data class AccountScreenKeeperAccountInfo(
    val email: String,
    val userAccountName: String,
    val availableOffline: Boolean,
    val sessionIconBadgeType: SessionIconBadgeType,
    val profileUseCase: ProfileUseCase,
    val isCurrentUser: Boolean,
    val lastAccessTime: Long,
)
