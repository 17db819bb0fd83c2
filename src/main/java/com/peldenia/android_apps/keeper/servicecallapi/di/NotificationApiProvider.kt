/*
 * Gives non-injected callers the MarkNotificationReadApi binding by resolving an application-level
 * Hilt entry point on each call and reading its property. Only the application context is stored.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import dagger.hilt.android.EntryPointAccessors

class NotificationApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getMarkNotificationReadApi2(): MarkNotificationReadApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            MarkNotificationReadApiEntryPoint::class.java
        )
        return hiltEntryPoint.markNotificationReadApi
    }
}
