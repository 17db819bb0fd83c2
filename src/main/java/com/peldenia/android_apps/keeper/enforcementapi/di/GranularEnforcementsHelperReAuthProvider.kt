/*
 * Supplies the GranularEnforcementsHelperReAuth from Hilt's application component through an entry
 * point; GranularEnforcementsFacade uses it when assembling its helpers.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import dagger.hilt.android.EntryPointAccessors

class GranularEnforcementsHelperReAuthProvider(context: Context) {
    /**
     * Only the application context is stored, so a passed activity context is not retained.
     */
    private val appContext = context.applicationContext

    fun provideGranularEnforcementsHelperReAuth(): GranularEnforcementsHelperReAuth {
        return EntryPointAccessors.fromApplication(appContext, GranularEnforcementsHelperReAuthEntryPoint::class.java).granularEnforcementsHelperReAuth()
    }
}
