/*
 * Installed in the SingletonComponent, so it is resolved against the application-wide graph.
 * Callers read the API through the property markNotificationReadApi instead of calling a function.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * EntryPoint interface for Hilt to provide MarkNotificationReadApi.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MarkNotificationReadApiEntryPoint {
  val markNotificationReadApi: MarkNotificationReadApi
}
