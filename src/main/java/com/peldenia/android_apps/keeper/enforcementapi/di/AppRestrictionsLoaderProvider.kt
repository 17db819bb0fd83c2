/*
 * Supplies the AppRestrictionsLoader from Hilt's application component through an entry point, for
 * code that Hilt cannot inject directly.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.restrictions.AppRestrictionsLoader
import dagger.hilt.android.EntryPointAccessors

class AppRestrictionsLoaderProvider(context: Context) {
    /**
     * Only the application context is kept, so a shorter-lived caller context is not held.
     */
    private val appContext = context.applicationContext

    fun provideAppRestrictionsLoader(): AppRestrictionsLoader {
        return EntryPointAccessors.fromApplication(appContext, AppRestrictionsLoaderEntryPoint::class.java).appRestrictionsLoader()
    }
}
