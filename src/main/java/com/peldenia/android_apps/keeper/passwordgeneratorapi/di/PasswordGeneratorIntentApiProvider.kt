/*
 * Fetches the intent API from the Hilt application component, so any Context, even an activity,
 * reaches the same app-wide binding.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi
import dagger.hilt.android.EntryPointAccessors

internal class PasswordGeneratorIntentApiProvider(context: Context) {

    private val appContext = context.applicationContext

    fun getIntentApi(): PasswordGeneratorIntentApi {
        // The entry point is looked up again on every call rather than cached.
        val entryPoint = EntryPointAccessors
            .fromApplication(appContext, PasswordGeneratorIntentApiEntryPoint::class.java)
        return entryPoint.getPasswordGeneratorIntentApi()
    }
}
