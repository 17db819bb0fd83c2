/*
 * Read-only holder for the account type section, with every property fixed at construction.
 */
package com.peldenia.android_apps.keeper.account

class AccountTypeSectionState(
    val productName: String,
    val isShowAccountUpgrade: Boolean,
    val isShowManageUsers: Boolean,
    val fpMaxUsersCount: Int
)
