/*
 * Tells Hilt which class to supply when code asks for any of three switch-account helper
 * interfaces.
 */
package com.peldenia.android_apps.keeper.account.di

import com.peldenia.android_apps.keeper.account.switchaccount.DefaultRegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.account.switchaccount.DefaultSwitchAccountProfilePicHelper
import com.peldenia.android_apps.keeper.account.switchaccount.DefaultSwitchAccountSettingsHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountProfilePicHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountSettingsHelper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent makes these bindings visible app-wide, but an instance is
 * shared only if its implementation carries a scope annotation.
 */
@Module
@InstallIn(SingletonComponent::class)
interface SwitchAccountModule {
    /**
     * Each request is met by constructing the matching Default class, which must itself be
     * injectable; binding the same interface twice in this component fails the build.
     */
    @Binds
    fun bindsRegionalSwitchAccountApiHelper(impl: DefaultRegionalSwitchAccountApiHelper): RegionalSwitchAccountApiHelper

    @Binds
    fun bindsSwitchAccountProfilePicHelper(impl: DefaultSwitchAccountProfilePicHelper): SwitchAccountProfilePicHelper

    @Binds
    fun bindsSwitchAccountSettingsHelper(impl: DefaultSwitchAccountSettingsHelper): SwitchAccountSettingsHelper
}
