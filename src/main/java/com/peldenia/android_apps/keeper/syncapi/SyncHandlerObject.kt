package com.peldenia.android_apps.keeper.syncapi

/**
 * Process-wide sync state held in plain vars, with no synchronization of its own.
 */
object SyncHandlerObject {
    var syncInProgress = false
    var fullSyncRequired = false
    var lastSyncToken: String? = null
    var lastSyncEmail: String? = null
    var lastSyncUid: String? = null
    var syncCanceled: Boolean = false
}
