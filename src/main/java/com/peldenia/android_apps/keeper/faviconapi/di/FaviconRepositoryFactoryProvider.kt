package com.peldenia.android_apps.keeper.faviconapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.faviconapi.FaviconRepositoryFactory
import dagger.hilt.android.EntryPointAccessors

/**
 * Looks up the FaviconRepositoryFactory that can be used to build
 * instances of FaviconRepositories.
 */
internal class FaviconRepositoryFactoryProvider(context: Context) {
    /**
     * Keeps only the application context, so a passed-in Activity is not retained.
     */
    private val context: Context = context.applicationContext

    fun getRepositoryFactory(): FaviconRepositoryFactory {
        // Resolved again on each call rather than cached here.
        return EntryPointAccessors.fromApplication(
            context,
            FaviconRepositoryFactoryEntryPoint::class.java
        )
            .getFaviconRepositoryFactory()
    }
}
