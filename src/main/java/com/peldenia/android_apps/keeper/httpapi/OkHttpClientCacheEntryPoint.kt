/*
 * Exposes two OkHttpClientCache instances from Hilt's singleton component, so code that Hilt
 * cannot inject can fetch them through EntryPoints.get.
 */
package com.peldenia.android_apps.keeper.httpapi

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface OkHttpClientCacheEntryPoint {
    fun standardOkHttpClientCache(): OkHttpClientCache
    fun noOpOkHttpClientCache(): OkHttpClientCache
}
