/*
 * Hands out SessionResumptionAvailable through a Hilt entry point on the application component;
 * storing the application context means an activity or service passed in is not held.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable
import dagger.hilt.android.EntryPointAccessors

class SessionResumptionAvailableProvider(context: Context) {
    val context = context.applicationContext

    fun getSessionResumptionAvailable(): SessionResumptionAvailable {
        return EntryPointAccessors.fromApplication(
            context, SessionResumptionEntryPoint::class.java
        ).sessionResumptionAvailable()
    }
}
