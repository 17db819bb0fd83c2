/*
 * Builds an OkHttp client with 30-second connect and read timeouts and adds the given cookie jar
 * only when one is passed.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl

import okhttp3.CookieJar
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Singleton
class OkHttpClientFactory {
    internal fun createClient(cookieJar: CookieJar? = null): OkHttpClient {
        val build  = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        // Without a jar the client keeps OkHttp's default, which stores no cookies.
        if (cookieJar != null) {
            build.cookieJar(cookieJar)
        }

        return build.build()
    }
}
