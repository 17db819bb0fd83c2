/*
 * Gives code outside Hilt injection a DigitalAssetLinksRepository through the singleton-component
 * entry point, holding only the application context so an activity is never retained.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import dagger.hilt.android.EntryPointAccessors

class DigitalAssetLinksRepositoryProvider(context: Context) {

    private val applicationContext = context.applicationContext

    /**
     * The entry point is resolved again on every read of this property.
     */
    val digitalAssetLinksRepository: DigitalAssetLinksRepository
        get() = EntryPointAccessors.fromApplication(
            context = applicationContext,
            entryPoint = DigitalAssetLinksEntryPoint::class.java
        ).digitalAssetLinksRepository()

}
