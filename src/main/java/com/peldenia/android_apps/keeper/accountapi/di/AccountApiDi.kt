/*
 * Registers with Hilt's singleton component a provider that hands out the
 * AutofillAccountSwitchEventBus object itself, so every injection point receives that same
 * instance.
 */
package com.peldenia.android_apps.keeper.accountapi.di

import com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill.AutofillAccountSwitchEventBus
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AccountApiDi {
    @Provides
    fun providesAutofillAccountSwitchEventBus(): AutofillAccountSwitchEventBus = AutofillAccountSwitchEventBus
}
