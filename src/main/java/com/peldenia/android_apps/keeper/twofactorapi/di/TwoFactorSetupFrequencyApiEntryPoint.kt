/*
 * An entry point that TwoFactorSetupFrequencyApiProvider hands to EntryPointAccessors to obtain a
 * TwoFactorFeatureApi.
 */
package com.peldenia.android_apps.keeper.twofactorapi.di

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi

interface TwoFactorSetupFrequencyApiEntryPoint {
    fun getTwoFactorSetupFrequency(): TwoFactorFeatureApi
}
