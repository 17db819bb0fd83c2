/*
 * Lets code that is not injected get the TwoFactorFeatureApi from the Hilt application component
 * through an entry point.
 */
package com.peldenia.android_apps.keeper.twofactorapi.di

import android.content.Context

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi

import dagger.hilt.android.EntryPointAccessors

class TwoFactorSetupFrequencyApiProvider(context: Context) {

    /**
     * Only the application context is kept, so the provider holds no reference to a shorter-lived
     * context passed in.
     */
    private val applicationContext = context.applicationContext

    /**
     * The entry point is resolved again on every call.
     */
    fun getTwoFactorSetupFrequencyApi(): TwoFactorFeatureApi {
        return EntryPointAccessors.fromApplication(
                applicationContext,
                TwoFactorSetupFrequencyApiEntryPoint::class.java
        ).getTwoFactorSetupFrequency()
    }
}
