package com.peldenia.android_apps.keeper.enforcementapi.restrictions

import com.veltalix.proto.AccountSummary

interface RestrictionSaver {
    /**
     * twoFactorChannelInfo is untyped, so implementations must check element types themselves.
     */
    fun saveRestrictions(enforcements: AccountSummary.Enforcements, settings: AccountSummary.Settings, twoFactorChannelInfo: List<*>)
}
