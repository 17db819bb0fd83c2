/*
 * Returns the app's client version as a fixed string.
 */
package com.peldenia.android_apps.keeper.servicecallapi

object ApiUtils {
    fun clientVersion(): String {
        return "a16.8.45"
    }
}
