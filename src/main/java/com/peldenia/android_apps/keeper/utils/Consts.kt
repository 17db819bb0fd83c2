/*
 * Holds shared preference names, keys and flags used across the app.
 */
package com.peldenia.android_apps.keeper.utils

import android.app.Application
import android.util.Base64

object Consts {

    @Deprecated("")
    @JvmField
    var appContext: Application? = null

    const val SESSION_TOKEN = "session_token"
    const val APP_PROCESS_ID = "appProcess"
    const val DEVICE_ID = "device_id"
    const val FB_PREFERENCES = "fb"
    const val DETAILS = "details"
    const val NOT_ONLINE = "not_online"
    /**
     * Base64 flags for URL-safe text without padding or line breaks.
     */
    const val BASE_64_OPTIONS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    const val FASTFILL_PREFERENCES = "fastfill"

    @JvmField
    val HIDDEN_PASSWORD_STRING = "•".repeat(13)
}
