/*
 * Supplies the EnterpriseEnforcementSaver from Hilt's application component through an entry
 * point, for classes built outside injection.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.EnterpriseEnforcementSaver
import dagger.hilt.android.EntryPointAccessors

class EnterpriseEnforcementSaverProvider(context: Context) {
    /**
     * Only the application context is stored, so the caller's own context is not retained.
     */
    private val appContext = context.applicationContext

    fun provideEnterpriseEnforcementSaver(): EnterpriseEnforcementSaver {
        return EntryPointAccessors.fromApplication(appContext, EnterpriseEnforcementSaverEntryPoint::class.java).enterpriseEnforcementSaver()
    }
}
