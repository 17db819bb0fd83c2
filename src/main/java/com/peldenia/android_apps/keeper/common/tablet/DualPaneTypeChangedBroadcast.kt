/*
 * Passes an in-process local broadcast about a dual-pane type change on to a listener while the
 * observed lifecycle is started. As a lifecycle observer, it registers its receiver on ON_START
 * and unregisters it on ON_STOP. Broadcasts sent between a stop and the next start are therefore
 * not delivered. The companion broadcast method sends the matching intent from anywhere in the
 * app.
 */
package com.peldenia.android_apps.keeper.common.tablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DualPaneTypeChangedBroadcast(
    private val context: Context,
    private val listener: Listener
) : LifecycleObserver {
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            listener.onDualPaneTypeChanged()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            broadcastReceiver,
            IntentFilter(DUAL_PANE_TYPE_CHANGED)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    interface Listener {
        fun onDualPaneTypeChanged()
    }

    companion object {
        /**
         * This action string is shared by the sender and the receiver's filter, so both must use
         * this constant for a broadcast to arrive.
         */
        const val DUAL_PANE_TYPE_CHANGED = "dual_pane_type_changed"

        @JvmStatic
        fun broadcast(context: Context) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(DUAL_PANE_TYPE_CHANGED))
        }
    }
}
