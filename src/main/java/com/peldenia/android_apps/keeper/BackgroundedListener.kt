/*
 * Mirrors the observed lifecycle into LoginStatus: ON_START clears its backgrounded flag and
 * ON_STOP sets it, each passing the application.
 */
package com.peldenia.android_apps.keeper

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class BackgroundedListener(private val application: Application) : LifecycleObserver{


    /**
     * The lifecycle library picks these methods by their annotation, not their name, so the event
     * alone decides when each runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        LoginStatus.INSTANCE.setBackgrounded(application, false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        LoginStatus.INSTANCE.setBackgrounded(application, true)
    }

    companion object {
        private val TAG = "BackgroundedListener"
    }
}
