/*
 * Gives code that is not injected access to the PasskeyFieldHelperProvider through the
 * application's Hilt entry point.
 */
package com.peldenia.android_apps.keeper.passkeyapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import dagger.hilt.android.EntryPointAccessors

class PasskeyFieldCheckerProvider(context: Context) {
    /**
     * Only the application context is kept, so no activity is held.
     */
    private val applicationContext = context.applicationContext

    /**
     * Each read goes back through EntryPointAccessors instead of using a cached value.
     */
    val passkeyFieldChecker: PasskeyFieldHelperProvider
        get() =
            EntryPointAccessors.fromApplication(
                applicationContext,
                PasskeyFieldCheckerEntryPoint::class.java
            )
                .passkeyFieldChecker
}
