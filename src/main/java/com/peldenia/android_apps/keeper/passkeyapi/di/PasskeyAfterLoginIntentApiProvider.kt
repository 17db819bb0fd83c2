/*
 * Looks up PasskeyAfterLoginIntentApi through the application-level Hilt entry point, starting
 * from any Context the caller has.
 */
package com.peldenia.android_apps.keeper.passkeyapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi
import dagger.hilt.android.EntryPointAccessors

class PasskeyAfterLoginIntentApiProvider(context: Context) {
    /**
     * Keeping only the application context means this provider never holds on to an activity.
     */
    private val applicationContext = context.applicationContext

    /**
     * Resolved again on every read; this class caches nothing.
     */
    val passkeyAfterLoginIntentApi: PasskeyAfterLoginIntentApi
        get() =
            EntryPointAccessors.fromApplication(
                applicationContext,
                PasskeyAfterLoginIntentApiEntryPoint::class.java
            )
                .passkeyAfterLoginIntentApi
}
