/*
 * Dagger module that binds the two-factor feature API and the enforced-channels interface to their
 * implementations, and builds a DialCodeProvider from the application context.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.di

import android.content.Context
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi
import com.peldenia.android_apps.keeper.twofactorimpl.enforcement.EnforcedTwoFactorChannelsImpl
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorFeatureApiImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
internal class TwoFactorSingletonModule {

    /**
     * The implementation is supplied by Dagger, so its own dependencies are resolved elsewhere.
     */
    @Provides
    fun providesTwoFactorSetupFrequencyApi(
        twoFactorSetupFrequencyApi: TwoFactorFeatureApiImpl
    ): TwoFactorFeatureApi {
        return twoFactorSetupFrequencyApi
    }

    /**
     * This method has no scope annotation, so each injection gets a new DialCodeProvider.
     */
    @Provides
    fun providesDialCodeProvider(@ApplicationContext context: Context): DialCodeProvider {
        return DialCodeProvider(context)
    }

    @Provides
    fun providesEnforcedTwoFactorChannels(
        enforcedTwoFactorChannels: EnforcedTwoFactorChannelsImpl
    ): EnforcedTwoFactorChannels {
        return enforcedTwoFactorChannels
    }
}
