/*
 * Binds NotificationCenterIntentApi to NotificationCenterIntentImpl in the app-wide Hilt graph, so
 * any class injecting the interface receives the implementation.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl.di

import com.peldenia.android_apps.keeper.notificationcenterapi.intent.NotificationCenterIntentApi
import com.peldenia.android_apps.keeper.notificationcenterimpl.intent.NotificationCenterIntentImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NotificationCenterSingletonModule {

    /**
     * Neither this method nor the class shown has a scope annotation, so each injection may build
     * a new, field-free instance.
     */
    @Provides
    fun providesNotificationCenterIntentApi(
        notificationCenterIntentImpl: NotificationCenterIntentImpl
    ): NotificationCenterIntentApi = notificationCenterIntentImpl

}
