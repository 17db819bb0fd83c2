/*
 * Fetches and parses an HTML page with Jsoup, sending the user agent derived from the given
 * context.
 */
package com.peldenia.android_apps.keeper.httpapi

import android.content.Context
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class JsoupFacade(private val context: Context) {

    fun fetchDocument(url: String): Document {
        return Jsoup.connect(url)
            .userAgent(HttpUtils.getUserAgent(context))
            .get()
    }
}
