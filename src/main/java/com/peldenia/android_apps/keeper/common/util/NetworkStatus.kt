/*
 * Reports whether the device has a usable network, through a method and a property that share one
 * check. The check reads the active network and its capabilities from the system
 * ConnectivityManager, and a missing network or missing capabilities means offline. A Wi-Fi,
 * cellular or Ethernet transport counts as online without validation; any other network needs both
 * the internet and validated capabilities.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import javax.inject.Inject

class NetworkStatus @Inject constructor(
    context: Context
) {
    /**
     * Only the application context is kept, so a passed Activity is not held by this object.
     */
    private val context: Context = context.applicationContext

    fun isOnline(): Boolean = isOnlineInternal()

    /** The same check, for the callers that read it as a property. */
    val isOnline: Boolean
        /**
         * Without this JVM name the getter would compile to isOnline(), clashing with the method
         * above.
         */
        @JvmName("isOnlineValue") get() = isOnlineInternal()

    private fun isOnlineInternal(): Boolean {
        val manager = connectivityManager()
        val activeNetwork = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        val hasWifi = hasWifi(networkCapabilities)
        val hasCellular = hasCellular(networkCapabilities)
        val hasEthernet = hasEthernet(networkCapabilities)
        val hasInternet = hasInternet(networkCapabilities)
        val netCapabilityValidated = netCapabilityValidated(networkCapabilities)

        // Example: Wi-Fi behind an unvalidated portal still returns true, while a network with
        // some other transport that has internet but no validation returns false.
        return hasWifi || hasCellular || hasEthernet || (hasInternet && netCapabilityValidated)
    }

    private fun hasWifi(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun hasCellular(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    private fun hasEthernet(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    private fun hasInternet(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun netCapabilityValidated(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * The service is looked up again on every check, not cached.
     */
    private fun connectivityManager(): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    companion object {
        private const val TAG = "NetworkStatus"
    }
}
