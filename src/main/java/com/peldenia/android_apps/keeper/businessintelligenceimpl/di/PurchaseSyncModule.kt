/*
 * Dagger module that returns a new PurchaseSyncGetter for each PurchaseSyncInterface injection,
 * since the provider declares no scope.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.di

import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncInterface
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PurchaseSyncGetter

import dagger.Module
import dagger.Provides

@Module
class PurchaseSyncModule {

    @Provides
    fun providesPurchaseSyncInterface() : PurchaseSyncInterface {
        return PurchaseSyncGetter()
    }
}
