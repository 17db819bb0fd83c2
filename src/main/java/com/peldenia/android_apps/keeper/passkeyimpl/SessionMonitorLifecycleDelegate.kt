package com.peldenia.android_apps.keeper.passkeyimpl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.common.session.SessionMonitor

/**
 * Session lifecycle provider that handles setting/cancelling idle logout timer.
 * When app goes into background, timer is canceled and when app returns to the foreground, timer is restarted.
 */
class SessionMonitorLifecycleDelegate : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // When getInstance returns null, every event is ignored and no timer is set or cancelled.
        val sessionMonitor: SessionMonitor = SessionMonitor.getInstance() ?: return
        // Only ON_PAUSE and ON_RESUME act. Other events, such as ON_STOP, leave the timer as it
        // is.
        if (event == Lifecycle.Event.ON_PAUSE) {
            sessionMonitor.cancelIdleLogoutTimer()
        } else if (event == Lifecycle.Event.ON_RESUME) {
            sessionMonitor.setIdleLogoutTimer()
        }
    }
}
