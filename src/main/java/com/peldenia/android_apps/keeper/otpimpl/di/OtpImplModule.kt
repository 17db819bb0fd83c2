/*
 * Hilt module, installed in the singleton component, that binds the OTP API interfaces to their
 * implementations: a QR barcode analyzer built on the main-thread executor, QrCodeIntentImpl
 * exposed as QrCodeIntentApi, and MultiTotpEmitter built from the generator and refresh
 * calculator. None of the providers is scoped, so Dagger calls them on every request and each
 * injection gets a new instance.
 */
package com.peldenia.android_apps.keeper.otpimpl.di

import com.peldenia.android_apps.keeper.otpapi.TotpEmitter
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.otpapi.qr.QrCodeIntentApi
import com.peldenia.android_apps.keeper.otpimpl.MultiTotpEmitter
import com.peldenia.android_apps.keeper.otpimpl.qr.upload.QrBarcodeAnalyzer
import com.peldenia.android_apps.keeper.otpimpl.qr.upload.QrCodeIntentImpl
import com.google.android.gms.tasks.TaskExecutors

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module

import java.util.Objects

@Module
@InstallIn(SingletonComponent::class)
class OtpImplModule {

    @Provides
    fun providesBarcodeAnalyzer() : QrBarcodeAnalyzer {
        // requireNonNull makes provision fail with a NullPointerException if the main-thread
        // executor is missing.
        return QrBarcodeAnalyzer(Objects.requireNonNull(TaskExecutors.MAIN_THREAD))
    }

    @Provides
    fun providesQrCodeIntentApi(uploadQrCodeIntent: QrCodeIntentImpl) : QrCodeIntentApi {
        // Dagger must be able to build QrCodeIntentImpl on its own for this binding to resolve.
        return uploadQrCodeIntent
    }

    @Provides
    fun providesTotpEmitter(
        totpGenerator: TotpGenerator,
        totpRefreshCalculator: TotpRefreshCalculator
    ): TotpEmitter {
        return MultiTotpEmitter(totpGenerator, totpRefreshCalculator)
    }
}
