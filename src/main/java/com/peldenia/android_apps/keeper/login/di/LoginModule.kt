/*
 * Binds login interfaces to their implementations in Hilt's app-wide singleton component, so
 * injecting an interface yields the matching concrete class. Each provider takes the concrete
 * class as a parameter, which Dagger must be able to construct itself, and returns it unchanged.
 * None of the providers carries a scope annotation, so whether one instance is shared depends on
 * any scope declared by the implementing classes.
 */
package com.peldenia.android_apps.keeper.login.di

import com.peldenia.android_apps.keeper.login.cache.DefaultCloneCodeCache
import com.peldenia.android_apps.keeper.login.offlineaccess.AllowOfflineAccessImpl
import com.peldenia.android_apps.keeper.login.offlineaccess.SetOfflineAccessOnLoginUseCaseImpl
import com.peldenia.android_apps.keeper.login.sessionresumption.SessionResumptionAvailableImpl
import com.peldenia.android_apps.keeper.login.switchaccount.intent.SwitchAccountLoginIntentImpl
import com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.SetOfflineAccessOnLoginUseCase
import com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable
import com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class LoginModule {

    @Provides
    fun providesAllowOfflineAccess(
        allowOfflineAccess: AllowOfflineAccessImpl
    ): AllowOfflineAccess = allowOfflineAccess

    @Provides
    fun providesSessionResumption(
        sessionResumption: SessionResumptionAvailableImpl
    ): SessionResumptionAvailable = sessionResumption

    @Provides
    fun providesSetOfflineAccessOnLoginUseCase(
        setOfflineAccessOnLoginUseCase: SetOfflineAccessOnLoginUseCaseImpl
    ): SetOfflineAccessOnLoginUseCase = setOfflineAccessOnLoginUseCase

    /**
     * Every injection of CloneCodeCache receives DefaultCloneCodeCache, which stores clone codes
     * in secure device storage.
     */
    @Provides
    fun providesCloneCodeCache(
        cloneCodeCache: DefaultCloneCodeCache
    ): CloneCodeCache = cloneCodeCache

    @Provides
    fun providesSwitchAccountLoginIntent(
        switchAccountLoginIntent: SwitchAccountLoginIntentImpl
    ): SwitchAccountLoginIntentApi = switchAccountLoginIntent

}
