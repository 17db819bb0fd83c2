/*
 * Sends one empty POST to the REST ping endpoint on the given executor. The URL is built on the
 * calling thread from the host provider's base plus PING's path. Only HttpException is caught, the
 * response is discarded, and warmUp returns without waiting.
 */
package com.peldenia.android_apps.keeper.common.http

import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.HttpException
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import java.util.concurrent.ExecutorService

class WarmUpHttpClientUtilCache(
    val httpClient: HttpClientUtil,
    val hostProvider: HostProviderFacade,
    val executor: ExecutorService
) {
    fun warmUp() {
        val baseUrl = hostProvider.hostProvider.keeperAppRest()
        val restEndpoint = RestEndpoint.PING
        val pingUrl = "${baseUrl}${restEndpoint.path}"

        executor.execute {
            try {
                httpClient.postBytes(pingUrl, ByteArray(0))
            } catch (e: HttpException) {
                // no-op
            }
        }
    }
}
