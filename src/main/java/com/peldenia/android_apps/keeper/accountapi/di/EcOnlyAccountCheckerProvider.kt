/*
 * Fetches EcOnlyAccountChecker through a Hilt entry point on the application, for code that Hilt
 * does not inject.
 */
package com.peldenia.android_apps.keeper.accountapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides access to [EcOnlyAccountChecker] instance.
 */
class EcOnlyAccountCheckerProvider(context: Context) {
    /**
     * Holding only the application context keeps no shorter-lived context alive.
     */
    private val appContext = context.applicationContext

    val ecOnlyAccountChecker: EcOnlyAccountChecker
        get() = EntryPointAccessors.fromApplication(appContext, EcOnlyAccountCheckerEntryPoint::class.java).ecOnlyAccountChecker
}
