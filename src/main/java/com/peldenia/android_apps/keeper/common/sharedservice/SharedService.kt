/*
 * Bound Android service that owns one listener list and the sync delegate that notifies it.
 * Clients bind, cast the binder to LocalBinder and call getService to reach this same instance.
 * onDestroy drops every registered listener.
 */
package com.peldenia.android_apps.keeper.common.sharedservice

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class SharedService : Service() {
    val listeners = SynchronizedListDelegate<SharedServiceListener>()
    private val syncDownDelegate = SyncDownDelegate(listeners)

    fun getSyncDownDelegate(): SyncDownDelegate {
        return syncDownDelegate
    }

    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): SharedService {
            return this@SharedService
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        listeners.clear()
        super.onDestroy()
    }
}
