/*
 * Exposes network connectivity as LiveData, listening to the monitor only while at least one
 * observer is active.
 */
package com.peldenia.android_apps.keeper.common.network

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData

class ConnectivityLiveData(private val connectionMonitor: ConnectivityMonitor): MutableLiveData<ConnectivityState>() {

    override fun onActive() {
        super.onActive()
        connectionMonitor.startListening(::setConnected)
    }

    override fun onInactive() {
        connectionMonitor.stopListening()
        super.onInactive()
    }

    @VisibleForTesting
    internal fun setConnected(isConnected: Boolean) {
        // With postValue the monitor may report from any thread; observers receive the value on
        // the main thread.
        postValue(if (isConnected) ConnectivityState.Connected else ConnectivityState.Disconnected)
    }
}
