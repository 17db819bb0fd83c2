/*
 * Declares one method that returns the client version string.
 */
package com.peldenia.android_apps.keeper.servicecallapi

interface ApiClientVersion {
    fun clientVersion(): String
}
