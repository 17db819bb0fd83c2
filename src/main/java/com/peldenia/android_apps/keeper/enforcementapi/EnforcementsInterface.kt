package com.peldenia.android_apps.keeper.enforcementapi

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.veltalix.proto.AccountSummary

interface EnforcementsInterface {

    /**
     * Applies enterprise enforcements
     *
     * @param elements Encompasses enforcement data
     * @param twoFactorChannelInfo two-factor channel info
     */
    fun applyEnforcements(
        elements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfo: List<*>
    )

    /**
     * In EnforcementHelper these values are keyed by enforcement name and fall back to the
     * enforcement's default.
     */
    fun getLongValue(enforcement: Enforcement): Long
    fun setBooleanValue(enforcement: Enforcement, value: Boolean)
    fun getBooleanValue(enforcement: Enforcement): Boolean
}
