/*
 * Returns the advertising ID from Play services, or null when the lookup throws any exception. The
 * call blocks, so it must run off the main thread.
 */
package com.peldenia.android_apps.keeper.common.analytics.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal fun fetchGoogleAdId(context: Context): String? {
    return try {
        val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        val advertisingId = adInfo.id
        val isLatEnabled = adInfo.isLimitAdTrackingEnabled
        advertisingId
    } catch (e: Exception) {
        null
    }
}
