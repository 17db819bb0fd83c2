package com.peldenia.android_apps.keeper.httpapi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network related info about the app environment.
 */
class NetworkStatus(context: Context) {
    /**
     * Application context avoids holding on to an Activity.
     */
    private val context = context.applicationContext

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean {
        return hasInternetAccess()
    }

    /** The same check, for the callers that read it as a property. */
    val isNetworkAvailable: Boolean
        @JvmName("isNetworkAvailableValue") get() = isNetworkAvailable()

    /**
     * @return whether the device has a *working* internet connection or not
     */
    fun hasInternetAccess(): Boolean {
        val connectivityManager = connectivityManager
        // No active network means no access.
        val activeNetwork = connectivityManager.activeNetwork ?: return false

        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false

        // VALIDATED is set only after the system confirmed internet reach; connected but
        // unvalidated networks return false.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
