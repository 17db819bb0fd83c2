/*
 * Connectivity monitor for API 24 and above, built on the default-network callback. Gaining or
 * losing the default network is forwarded as true or false to the callback given to
 * startListening.
 */
package com.peldenia.android_apps.keeper.common.network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
internal class NougatConnectivityMonitor(
    private val connectivityManager: ConnectivityManager
) : ConnectivityMonitor {

    private var callbackFunction: (Boolean) -> Unit = {}

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            callbackFunction(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            callbackFunction(false)
        }
    }

    override fun startListening(callback: (Boolean) -> Unit) {
        callbackFunction = callback
        // Observers start from disconnected; if a default network exists, onAvailable then reports
        // true after registration.
        callback(false)
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun stopListening() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // A no-op callback means any report arriving after unregistering reaches no one.
        callbackFunction = {}
    }

}
