/*
 * An entry point that EnforcedTwoFactorChannelsProvider hands to EntryPointAccessors to obtain
 * EnforcedTwoFactorChannels.
 */
package com.peldenia.android_apps.keeper.twofactorapi.di

import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels

interface EnforcedTwoFactorChannelsEntryPoint {
    fun getEnforcedTwoFactorChannels(): EnforcedTwoFactorChannels
}
