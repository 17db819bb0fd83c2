/*
 * Remembers the last sync state, starting at SyncAtRest, and passes each new state to every stored
 * listener. A newly added listener is told the current state at once.
 */
package com.peldenia.android_apps.keeper.common.sharedservice

class SyncDownDelegate(
    val storage: SynchronizedListDelegate<SharedServiceListener>
) : SharedServiceListener {

    var state: InternetSyncState = InternetSyncState.SyncAtRest

    override fun onInternetSyncState(state: InternetSyncState) {
        this.state = state
        storage.forEach { listener ->
            listener.onInternetSyncState(state)
        }
    }

    fun addListener(listener: SharedServiceListener) {
        storage += listener
        listener.onInternetSyncState(state)
    }

    fun removeListener(listener: SharedServiceListener) {
        storage -= listener
    }
}
