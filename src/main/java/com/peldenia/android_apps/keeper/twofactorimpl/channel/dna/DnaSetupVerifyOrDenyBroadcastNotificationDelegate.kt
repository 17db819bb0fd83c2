/*
 * Forwards local broadcasts whose action is "dna_setup_verify_or_deny_broadcast_action" to a
 * listener, passing on each Intent as received. Registration follows the fragment's lifecycle: it
 * is set up on resume and removed on destroy. The annotated methods run only once the delegate has
 * been added as an observer of a lifecycle.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DnaSetupVerifyOrDenyBroadcastNotificationDelegate(
    private val fragment: Fragment,
    private val listener: DnaSetupVerifyOrDenyBroadcastListener
) : LifecycleObserver {

    /**
     * One receiver instance is kept in a field so that unregistering removes the same object that
     * was registered earlier.
     */
    private val dnaVerifyOrDenyBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { listener.receivedTotp(intent) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Registers afresh on every resume, dropping any earlier registration first, and
        // unregisters on destroy. Nothing happens while the fragment has no context.
        fragment.context?.let { context ->
            unregisterForUserCreatedBroadcast(context)
            registerForUserCreatedBroadcast(context)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only unregisters if the fragment still has a context at destroy time.
        fragment.context?.let { context -> unregisterForUserCreatedBroadcast(context) }
    }

    private fun registerForUserCreatedBroadcast(context: Context) {
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(
                    dnaVerifyOrDenyBroadcastReceiver,
                    IntentFilter("dna_setup_verify_or_deny_broadcast_action"))
    }

    private fun unregisterForUserCreatedBroadcast(context: Context) {
        // Any RuntimeException thrown while unregistering is swallowed, so onResume and onDestroy
        // carry on regardless.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dnaVerifyOrDenyBroadcastReceiver)
        }
        catch (e: RuntimeException) {
            // Ignored
        }
    }

    interface DnaSetupVerifyOrDenyBroadcastListener {

        /**
         * The listener gets the whole Intent and must read any extras itself.
         */
        fun receivedTotp(intent: Intent)
    }

    companion object {

        private const val TAG = "DnaSetupVerifyOrDenyBroadcastNotificationDelegate"
    }
}
