/*
 * Hilt module for the singleton component that exposes BreachWatchAccountLoader as
 * BreachWatch.AccountLoader and builds BreachWatchSettingsHelper from the injected
 * SettingsInterface.
 */
package com.peldenia.android_apps.keeper.common.di.breachwatch

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchSettingsHelper
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class BreachWatchModule {

    /**
     * Returns the injected loader unchanged, upcast to the interface that callers ask for.
     */
    @Provides
    fun providesAccountLoader(
        breachWatchAccountLoader: BreachWatchAccountLoader
    ): BreachWatch.AccountLoader = breachWatchAccountLoader

    @Provides
    fun provideBreachWatchSettingsHelper(
        settings: SettingsInterface
    ) = BreachWatchSettingsHelper(settings)
}
