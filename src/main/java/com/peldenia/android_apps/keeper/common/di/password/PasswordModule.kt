/*
 * Hilt module in the singleton component that builds PasswordConfigurator from an
 * EnforcementHelperEnforcementProvider and a PasswordEnforcementStrengthMeter, both of which
 * Dagger resolves first.
 */
package com.peldenia.android_apps.keeper.common.di.password

import com.peldenia.android_apps.keeper.passwordconfigapi.EnforcementHelperEnforcementProvider
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigurator
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordEnforcementStrengthMeter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class PasswordModule {

    /**
     * Unscoped, so every injection receives a new PasswordConfigurator; the constructor takes the
     * enforcement provider first and the strength meter second.
     */
    @Provides
    fun providesPasswordConfigurator(
        enforcementProvider: EnforcementHelperEnforcementProvider,
        passwordEnforcementStrengthMeter: PasswordEnforcementStrengthMeter
    ) = PasswordConfigurator(enforcementProvider, passwordEnforcementStrengthMeter)
}
