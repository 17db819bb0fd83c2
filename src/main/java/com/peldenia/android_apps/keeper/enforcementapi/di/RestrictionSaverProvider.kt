/*
 * Supplies the RestrictionSaver from Hilt's application component through an entry point on every
 * call.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.restrictions.RestrictionSaver
import dagger.hilt.android.EntryPointAccessors

class RestrictionSaverProvider(context: Context) {
    /**
     * Only the application context is kept, not the caller's context.
     */
    private val appContext = context.applicationContext

    fun provideRestrictionSaver(): RestrictionSaver {
        return EntryPointAccessors.fromApplication(appContext, RestrictionSaverEntryPoint::class.java).restrictionSaver()
    }
}
