/*
 * Fetches the PaymentHelperInterface binding from a Hilt entry point on the application context
 * each time getPaymentHelper is called, so code holding only a Context can reach it.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

import android.content.Context

import com.peldenia.android_apps.keeper.businessintelligenceapi.di.PaymentHelperInterfaceEntryPoint

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

class PaymentHelperProvider @Inject constructor(context: Context) {
    private val applicationContext = context.applicationContext

    fun getPaymentHelper(): PaymentHelperInterface {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            PaymentHelperInterfaceEntryPoint::class.java
        ).paymentHelperInterface
    }

}
