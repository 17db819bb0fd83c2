/*
 * Passes each account-switch event from the bus to a callback, but only while the owner is at
 * least STARTED. repeatOnLifecycle stops collecting on stop and starts a new subscription on the
 * next start, and that subscription receives any event the bus held pending.
 */
package com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class AutofillAccountSwitchObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val eventBus: AutofillAccountSwitchEventBus
) {
    companion object{
        private val TAG = AutofillAccountSwitchObserver::class.java.simpleName
    }

    fun observe(callback: (AutofillAccountSwitchEvent) -> Unit) {
        // Launching in lifecycleScope ends the whole observation once the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBus.events.collect { event ->
                    try {
                        callback(event)
                    } catch (e: Exception) {
                        // A failing callback must not stop the collection.
                        Log.e(TAG, "Account switch callback failed", e)
                    }
                }
            }
        }
    }
}
