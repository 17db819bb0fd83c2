/*
 * Fetches MobileAccessRestriction through MobileAccessRestrictionEntryPoint from Hilt's
 * application component on every call.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.MobileAccessRestriction
import dagger.hilt.android.EntryPointAccessors

class MobileAccessRestrictionProvider(context: Context) {
    /**
     * The application context is stored rather than the caller's, so no short-lived context is
     * held.
     */
    private val appContext = context.applicationContext

    fun provideMobileAccessRestriction(): MobileAccessRestriction {
        return EntryPointAccessors.fromApplication(appContext, MobileAccessRestrictionEntryPoint::class.java).mobileAccessRestriction()
    }
}
