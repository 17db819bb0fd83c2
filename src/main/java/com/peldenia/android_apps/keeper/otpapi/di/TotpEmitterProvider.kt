/*
 * Hands the application's TotpEmitter to code outside Hilt-managed components by resolving
 * TotpEmitterEntryPoint again on every read.
 */
package com.peldenia.android_apps.keeper.otpapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.otpapi.TotpEmitter
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides access to the [otpapi][TotpEmitter] features from outside Hilt-managed components
 */
class TotpEmitterProvider(context: Context) {

    val totpEmitter: TotpEmitter
        get() = EntryPointAccessors.fromApplication(
            appContext,
            TotpEmitterEntryPoint::class.java
        ).getTotpEmitter()

    /**
     * Keeps the application context, not the one passed in; the getter above reads it only after
     * construction finishes.
     */
    private val appContext = context.applicationContext
}
