package com.peldenia.android_apps.keeper.filltourapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides an instance of [TourActivityIntentApi] via Hilt EntryPoint.
 */
class TourActivityIntentApiProvider(context: Context) {
    /**
     * Only the application context is kept, so a passed Activity is not held here.
     */
    private val context = context.applicationContext

    /**
     * Get the [TourActivityIntentApi] implementation from the Hilt EntryPoint.
     */
    fun getIntentApi(): TourActivityIntentApi {
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            TourActivityIntentApiEntryPoint::class.java,
        )
        return entryPoint.getTourActivityIntentApi()
    }
}
