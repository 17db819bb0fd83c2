/*
 * Measures the time between an onStop and the next onStart using SystemClock.elapsedRealtime,
 * which keeps counting while the device sleeps. It sends a Singular session when a logged-in user
 * comes back after more than 60 seconds. The first onStart after creation counts as zero.
 */
package com.peldenia.android_apps.keeper.lifecycle

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import javax.inject.Singleton

@Singleton
class SingularBackgroundTimeLifecycleObserver(
    private val singularApiUtil: SingularApiUtil
) : DefaultLifecycleObserver {
    private var backgroundTimestamp = 0L
    private var hasStopped = false
    private var backgroundDuration = 0L
    val backgroundTimeSeconds: Int
        get() = (backgroundDuration / 1000).toInt()

    override fun onStart(owner: LifecycleOwner) {
        backgroundDuration = if (hasStopped) {
            SystemClock.elapsedRealtime() - backgroundTimestamp
        } else {
            // First app session, reset variables
            0L
        }
        // Whole seconds truncate, so 60.9 s stays at 60 and sends nothing, while 61 s sends a
        // session.
        if (LoginStatus.INSTANCE.isLoggedIn() && backgroundTimeSeconds > 60) {
            singularApiUtil.sendSession()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        backgroundTimestamp = SystemClock.elapsedRealtime()
        backgroundDuration = 0L
        hasStopped = true
    }
}
