/*
 * Builds a new AnalyticsEventSession for the given event type on each call, using the injected
 * Context.
 */
package com.peldenia.android_apps.keeper.common.analytics

import android.content.Context
import javax.inject.Inject

class AnalyticsEventSessionFactory @Inject constructor(private val context: Context) {
    fun createAnalyticsEvenSession(eventType: Analytics.AnalyticsEventType): AnalyticsEventSession =
        AnalyticsEventSession(context, eventType)
}
