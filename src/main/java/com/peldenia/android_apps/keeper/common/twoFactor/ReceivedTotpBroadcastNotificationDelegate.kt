/*
 * Forwards local broadcasts with the action "received_totp_broadcast_action" to the listener,
 * using the fragment's lifecycle to control registration. onResume registers the receiver with
 * LocalBroadcastManager on the fragment's context, and onDestroy removes it. Nothing happens until
 * this object is added as an observer of a lifecycle. If the fragment has no context at that
 * moment, the step is skipped.
 */
package com.peldenia.android_apps.keeper.common.twoFactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ReceivedTotpBroadcastNotificationDelegate(
    private val fragment: Fragment,
    private val listener: ReceivedTotpBroadcastListener
) : LifecycleObserver {

    interface ReceivedTotpBroadcastListener {
        fun receivedTotp(intent: Intent?)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Unregistering first keeps a single registration across repeated resumes, so one
        // broadcast does not reach the listener more than once. Pause does not unregister, so
        // broadcasts are delivered from resume until destroy.
        fragment.context?.let {
            unregisterForUserCreatedBroadcast(it)
            registerForUserCreatedBroadcast(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        fragment.context?.let { unregisterForUserCreatedBroadcast(it) }
    }

    /**
     * Passes each matching intent straight to the listener, without checking its extras.
     */
    private val receivedTotpNotificationBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                listener.receivedTotp(intent)
            }
        }

    private fun registerForUserCreatedBroadcast(context: Context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receivedTotpNotificationBroadcastReceiver,
            IntentFilter("received_totp_broadcast_action")
        )
    }

    private fun unregisterForUserCreatedBroadcast(context: Context) {
        // Swallows any RuntimeException so callers need not track whether the receiver is
        // currently registered.
        try {
            LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(receivedTotpNotificationBroadcastReceiver)
        } catch (ignored: RuntimeException) {
        }
    }

    companion object {
        private val TAG = ReceivedTotpBroadcastNotificationDelegate::class.java.simpleName
    }
}
