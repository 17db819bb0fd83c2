/*
 * Callbacks reporting whether the Google Play billing connection succeeded or failed.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

interface BillingConnectedListener {
    fun onGooglePlayConnected()
    fun onGooglePlayConnectionFailed()
}
