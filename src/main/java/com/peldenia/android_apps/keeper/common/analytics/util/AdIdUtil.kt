/*
 * Fetches the device's Google advertising ID off the main thread, returning null whenever the
 * lookup throws for any reason.
 */
package com.peldenia.android_apps.keeper.common.analytics.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdIdUtil {
    /**
     * Runs on Dispatchers.IO because getAdvertisingIdInfo blocks, so callers must invoke this from
     * a coroutine.
     */
    suspend fun getGoogleAdId(context: Context): String? = withContext(Dispatchers.IO) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val adId = adInfo.id
            val isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled
            adId
        } catch (e: Exception) {
            null
        }
    }
}
