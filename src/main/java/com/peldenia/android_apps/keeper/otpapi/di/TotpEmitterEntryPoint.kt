/*
 * Exposes the TotpEmitter binding from Hilt's application-level SingletonComponent to code that
 * Hilt cannot inject directly.
 */
package com.peldenia.android_apps.keeper.otpapi.di

import com.peldenia.android_apps.keeper.otpapi.TotpEmitter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TotpEmitterEntryPoint {
    fun getTotpEmitter(): TotpEmitter
}
