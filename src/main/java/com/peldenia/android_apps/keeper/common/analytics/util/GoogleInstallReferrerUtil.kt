/*
 * Fetches install referrer data once through the Play Install Referrer client and returns it as a
 * JSON string. It returns null on a non-OK response, a read error or a disconnect. The connection
 * is closed after a setup result and, on cancellation, only if it is ready.
 */
package com.peldenia.android_apps.keeper.common.analytics.util

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

object GoogleInstallReferrerUtil {

    /**
     * Performs a one-shot install referrer fetch and returns a JSON string
     * with all relevant install metadata, or null if unavailable.
     */
    suspend fun getInstallReferrerInfoJson(context: Context): String? = suspendCancellableCoroutine { continuation ->

        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Any response other than OK yields null without reading the details.
                val result = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val details = referrerClient.installReferrer
                        // Timestamps are in seconds; the device time divides milliseconds by 1000,
                        // so 12345 ms becomes 12. The referrer_source value is always service.
                        JSONObject().apply {
                            put("installBeginTimestampSeconds", details.installBeginTimestampSeconds)
                            put("referrer", details.installReferrer)
                            put("clickTimestampSeconds", details.referrerClickTimestampSeconds)
                            put("referrer_source", "service")
                            put("current_device_time", System.currentTimeMillis() / 1000L)
                        }.toString()
                    } catch (_: Exception) {
                        null
                    } catch (e: Throwable) {
                        if (continuation.isActive) continuation.resume(null)
                        referrerClient.endConnection()
                        throw e
                    }
                } else {
                    null
                }

                // The isActive guard stops a second resume, such as after a disconnect already
                // resumed with null, from throwing.
                if (continuation.isActive) continuation.resume(result)
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
                // A disconnect resumes with null but does not end the connection here.
                if (continuation.isActive) continuation.resume(null)
            }
        })

        continuation.invokeOnCancellation {
            if (referrerClient.isReady) {
                referrerClient.endConnection()
            }
        }
    }
}
