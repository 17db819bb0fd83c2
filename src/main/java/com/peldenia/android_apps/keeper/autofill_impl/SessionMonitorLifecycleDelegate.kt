/*
 * Lifecycle observer that cancels the session monitor's idle logout timer when its owner pauses
 * and sets it again on resume; it does nothing when SessionMonitor has no instance.
 */
package com.peldenia.android_apps.keeper.autofill_impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.common.session.SessionMonitor

class SessionMonitorLifecycleDelegate : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val sessionMonitor = SessionMonitor.getInstance() ?: return

        when (event) {
            Lifecycle.Event.ON_PAUSE -> sessionMonitor.cancelIdleLogoutTimer()
            Lifecycle.Event.ON_RESUME -> sessionMonitor.setIdleLogoutTimer()
            else -> Unit
        }
    }
}
