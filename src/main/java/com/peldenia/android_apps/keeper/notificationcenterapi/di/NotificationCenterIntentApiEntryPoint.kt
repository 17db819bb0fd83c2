/*
 * Exposes the app-wide NotificationCenterIntentApi binding through a Hilt entry point on the
 * singleton component, for code that Hilt cannot inject.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi.di

import com.peldenia.android_apps.keeper.notificationcenterapi.intent.NotificationCenterIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationCenterIntentApiEntryPoint {
    fun getNotificationCenterIntentApi(): NotificationCenterIntentApi
}
