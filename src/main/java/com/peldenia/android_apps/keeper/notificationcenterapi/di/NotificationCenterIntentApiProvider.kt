/*
 * Looks up the Hilt entry point from the application on each getIntentApi call and returns its
 * intent API.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.notificationcenterapi.intent.NotificationCenterIntentApi
import dagger.hilt.android.EntryPointAccessors

class NotificationCenterIntentApiProvider(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed in is not retained by this
     * object.
     */
    private val appContext: Context = context.applicationContext

    fun getIntentApi(): NotificationCenterIntentApi {
        return EntryPointAccessors.fromApplication(
            appContext,
            NotificationCenterIntentApiEntryPoint::class.java
        ).getNotificationCenterIntentApi()
    }
}
