/*
 * Dagger module that returns a new PaymentHelperGetter for each PaymentHelperInterface injection,
 * since the provider declares no scope.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.di

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PaymentHelperGetter

import dagger.Module
import dagger.Provides

@Module
class PaymentHelperModule {

    @Provides
    fun providesPaymentHelperInterface() : PaymentHelperInterface {
        return PaymentHelperGetter()
    }
}
