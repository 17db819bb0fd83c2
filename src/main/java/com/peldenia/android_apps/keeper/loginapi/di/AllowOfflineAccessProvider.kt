/*
 * Resolves AllowOfflineAccess from the Hilt application component for code that cannot use
 * constructor injection, and holds only the application context.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import dagger.hilt.android.EntryPointAccessors

class AllowOfflineAccessProvider(context: Context) {
    val context: Context = context.applicationContext

    val allowOfflineAccess: AllowOfflineAccess
        get() {
            return EntryPointAccessors.fromApplication(
                context,
                AllowOfflineAccessEntryPoint::class.java
            ).getAllowOfflineAccess()
        }
}
