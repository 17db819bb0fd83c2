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
    /** Raised when a record is saved without a network, so that a later sync sends it. */
    var hasOfflineChanges: Boolean = false
}
