/*
 * Lets one component announce that a device was verified and others react, using an app-local
 * LocalBroadcastManager intent. The static broadcast method sends the action. An instance added as
 * a lifecycle observer registers its receiver at ON_CREATE and unregisters it at ON_DESTROY. It
 * calls the callback on each broadcast received in between.
 */
package com.peldenia.android_apps.keeper.common.deviceapproval

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DeviceVerifiedBroadcast(private val context: Context, private val callback: () -> Unit) : LifecycleObserver {

    companion object {

        private const val DEVICE_VERIFIED = "device_verified"
        private val TAG = "DeviceVerifiedBroadcast"

        @JvmStatic
        fun broadcast(context: Context) {
            val intent = Intent(DEVICE_VERIFIED)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * The intent's contents are never read; each matching broadcast simply runs the callback once.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            callback.invoke()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter(DEVICE_VERIFIED))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }
}
