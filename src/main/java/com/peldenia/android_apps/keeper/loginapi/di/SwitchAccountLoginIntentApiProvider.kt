/*
 * Obtains SwitchAccountLoginIntentApi through a Hilt entry point on the application component,
 * with a fresh lookup per call, so code without injection can build switch-account login intents.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi
import dagger.hilt.android.EntryPointAccessors

class SwitchAccountLoginIntentApiProvider(context: Context) {
    val context: Context = context.applicationContext

    fun getSwitchAccountLoginIntentApi(): SwitchAccountLoginIntentApi {
        return EntryPointAccessors.fromApplication(
            context,
            SwitchAccountLoginIntentApiEntryPoint::class.java
        ).getSwitchAccountLoginIntentApi()
    }
}
