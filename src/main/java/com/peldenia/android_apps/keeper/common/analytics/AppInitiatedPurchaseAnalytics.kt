/*
 * Opens an analytics event session of the app-initiated purchase type, keyed by the id's value,
 * then calls its init and next steps in that order.
 */
package com.peldenia.android_apps.keeper.common.analytics

import android.content.Context

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase

object AppInitiatedPurchaseAnalytics {

    fun automateAnalyticsSession(context: Context, id: AppInitiatedPurchase.Id) {

        with(AnalyticsEventSession(context, Analytics.AnalyticsEventType.app_initiated_purchase, id.value)) {
            init()
            next()
        }

    }
}
