/*
 * Provides SwitchAccountLoginIntentApi to classes that Hilt's constructor and field injection
 * cannot reach by exposing it from the singleton component as an entry point.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SwitchAccountLoginIntentApiEntryPoint {
    fun getSwitchAccountLoginIntentApi(): SwitchAccountLoginIntentApi
}
