/*
 * Starts a sync under a cancel flag, and cancels a sync.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface WatchSync {
    fun startSync(canceled: AtomicBoolean)
    fun cancelSync()
}
