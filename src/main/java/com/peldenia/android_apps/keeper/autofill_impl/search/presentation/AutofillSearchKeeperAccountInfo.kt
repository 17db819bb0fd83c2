/*
 * Describes one account for the autofill search screen: it pairs the email and account name with
 * offline availability, a session badge, a profile use case, a current-user flag and a last access
 * time.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType

data class AutofillSearchKeeperAccountInfo(
    val email: String,
    val userAccountName: String,
    val availableOffline: Boolean,
    val sessionIconBadgeType: SessionIconBadgeType,
    val profileUseCase: ProfileUseCase,
    val isCurrentUser: Boolean,
    val lastAccessTime: Long,
)
