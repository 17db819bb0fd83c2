/*
 * Interface for starting and stopping connectivity listening with a Boolean callback; its factory
 * wraps the system ConnectivityManager in a NougatConnectivityMonitor.
 */
package com.peldenia.android_apps.keeper.common.network

import android.content.Context
import android.net.ConnectivityManager

interface ConnectivityMonitor {
    fun startListening(callback: (Boolean) -> Unit)
    fun stopListening()

    companion object FACTORY {
        fun createMonitor(context: Context): ConnectivityMonitor =
            NougatConnectivityMonitor(
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )

        // Returns a new monitor on each call, not a shared instance.
        fun getInstance(context: Context): ConnectivityMonitor = createMonitor(context)

    }
}
