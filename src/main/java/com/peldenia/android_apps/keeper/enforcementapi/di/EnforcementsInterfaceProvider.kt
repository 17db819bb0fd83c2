/*
 * Looks up either of two EnforcementsInterface bindings, standard or stateless, from Hilt's
 * application component through one entry point. Each call repeats the lookup, and nothing is
 * cached here.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import dagger.hilt.android.EntryPointAccessors

class EnforcementsInterfaceProvider(context: Context) {
    /**
     * Keeping the application context avoids holding on to an activity or other short-lived
     * context the caller passed.
     */
    private val appContext = context.applicationContext

    fun provideStandardEnforcementsInterface(): EnforcementsInterface {
        return EntryPointAccessors.fromApplication(appContext, EnforcementsInterfaceEntryPoint::class.java).standardEnforcementsInterface()
    }

    fun provideStatelessEnforcementsInterface(): EnforcementsInterface {
        return EntryPointAccessors.fromApplication(appContext, EnforcementsInterfaceEntryPoint::class.java).statelessEnforcementsInterface()
    }
}
