/*
 * Binds MarkNotificationReadApi to DefaultMarkNotificationReadApi in the app-wide singleton
 * component, so callers depend only on the interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import com.peldenia.android_apps.keeper.servicecallimpl.notification.DefaultMarkNotificationReadApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The module is a class, not an object, so Hilt must create a module instance to call the
 * non-static provider; the no-argument constructor allows that.
 */
@Module
@InstallIn(SingletonComponent::class)
class NotificationModule {

    @Provides
    fun providesMarkNotificationReadApi(markNotificationReadApi: DefaultMarkNotificationReadApi): MarkNotificationReadApi {
        return markNotificationReadApi
    }
}
