/*
 * Defines one contract for saving enforcements, settings and two-factor channel information
 * together.
 */
package com.peldenia.android_apps.keeper.enforcementapi

import com.veltalix.proto.AccountSummary

interface EnterpriseEnforcementSaver {
    /**
     * Enforcements may be null, while settings are required.
     */
    fun save(
        enforcements: AccountSummary.Enforcements?,
        settings: AccountSummary.Settings,
        twoFactorChannelInfo: List<*>
    )
}
