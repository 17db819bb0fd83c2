/*
 * Dagger module that binds three autofill interfaces to concrete classes. Each provider just
 * returns the parameter Dagger built for it, so anything injecting the interface gets that
 * implementation. The authorization checker, the record DAO and the fingerprint provider are bound
 * here.
 */
package com.peldenia.android_apps.keeper.autofill_api.di

import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl
import com.peldenia.android_apps.keeper.autofill_api.util.AndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_api.util.DefaultAndroidFingerprintProvider

import dagger.Module
import dagger.Provides

@Module
class AutofillApiSingletonModule {

    @Provides
    fun providesRecordAuthorizationChecker(
        checkerImpl: RecordAuthorizationCheckerImpl
    ): RecordAuthorizationChecker = checkerImpl

    @Provides
    fun providesAddRecordAuthorizationRecordDao(
        authorizationRecordDao: DefaultAddRecordAuthorizationRecordDao
    ): AddRecordAuthorization.AddRecordAuthorizationRecordDao = authorizationRecordDao

    /**
     * No scope annotation appears on these providers or this module.
     */
    @Provides
    fun providesAndroidFingerprintProvider(
        defaultImplementation: DefaultAndroidFingerprintProvider
    ): AndroidFingerprintProvider = defaultImplementation
}
