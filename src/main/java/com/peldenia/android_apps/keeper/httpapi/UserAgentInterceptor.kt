/*
 * OkHttp interceptor that sets the User-Agent header on every outgoing request to the string it
 * was given, replacing any existing value.
 */
package com.peldenia.android_apps.keeper.httpapi

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithUserAgent = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()

        return chain.proceed(requestWithUserAgent)
    }
}
