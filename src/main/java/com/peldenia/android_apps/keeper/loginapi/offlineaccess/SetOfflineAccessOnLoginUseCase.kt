/*
 * Declares a contract for applying offline-access settings at login and for marking the upgrade
 * step as done.
 */
package com.peldenia.android_apps.keeper.loginapi.offlineaccess

import com.veltalix.proto.AccountSummary

interface SetOfflineAccessOnLoginUseCase {
    fun markOfflineAccessOnUpgradePerformed()
    /**
     * The list is star-typed, so any element type can be passed.
     */
    fun applyOfflineAccessOnLogin(summaryElements: AccountSummary.AccountSummaryElements, twoFactorChannelInfoList: List<*>)
}
