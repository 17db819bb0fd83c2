/*
 * Fetches a video as a byte array over HTTP with the connectionTimeout option and pairs it with
 * the parsed Last-Modified header in a VideoDownload.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.LastModifiedDateHelper

/**
 * Downloads video from url together with its last-modified time
 */
class DownloadVideoUseCase(private val httpClientUtil: HttpClientUtil) {
    companion object {
        private const val TAG = "DownloadVideoUseCase"
        private const val connectionTimeout = 10_000L
    }

    fun downloadVideo(url: String): VideoDownload {
        val options = HttpClientUtil.Options.Builder()
            .connectionTimeout(connectionTimeout)
            .build()
        val httpContent = httpClientUtil.getBinary(url, emptyMap(), options)
        val lastModified = getLastModifiedFromHeaders(httpContent.headers)
        return VideoDownload(httpContent.response, lastModified)
    }

    private fun getLastModifiedFromHeaders(headers: Map<String, String>): Long {
        // Header names are matched case-insensitively, so "Last-Modified" and "last-modified" both
        // match, and the first match wins.
        val entry = headers.entries.find { it.key.lowercase() == "last-modified" }
        return if (entry != null) {
            LastModifiedDateHelper.parseLastModified(entry.value)
        } else {
            // 0 marks an absent header, which BasicVideoCache treats as always up to date.
            0L
        }
    }

    /**
     * Returns only the server stamp from httpClientUtil, without building a VideoDownload.
     */
    fun getLastModified(url: String): Long {
        return httpClientUtil.getHttpLastModified(url)
    }
}
