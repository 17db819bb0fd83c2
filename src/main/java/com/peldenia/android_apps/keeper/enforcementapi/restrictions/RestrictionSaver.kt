/*
 * Contract for saving account-summary enforcements and settings, either of which may be null,
 * alongside an untyped two-factor channel list.
 */
package com.peldenia.android_apps.keeper.enforcementapi.restrictions

import com.veltalix.proto.AccountSummary

interface RestrictionSaver {
    fun save(enforcements: AccountSummary.Enforcements?, settings: AccountSummary.Settings?, twoFactorChannelInfo: List<*>)
}
