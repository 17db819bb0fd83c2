/*
 * Adapts the SyncState stream to a BaseFragmentActivity by calling the activity's matching
 * onInternetSync method for each state. The state's fields are passed through unchanged.
 */
package com.peldenia.android_apps.keeper.common

import androidx.lifecycle.Observer

/**
 * Forwards [SharedSyncViewModel.SyncState]s to the onInternetSync* methods of a [BaseFragmentActivity].
 */
class SyncObserverBaseFragmentActivity(private val activity: BaseFragmentActivity) :
    Observer<SharedSyncViewModel.SyncState> {
    override fun onChanged(syncState: SharedSyncViewModel.SyncState) {
        // The subject is a sealed class, so any new SyncState subclass must get its own branch
        // here.
        when (syncState) {
            is SharedSyncViewModel.SyncState.InternetSyncStarted -> {
                activity.onInternetSyncStarted(syncState.isFullSync)
            }
            is SharedSyncViewModel.SyncState.InternetSyncComplete -> {
                activity.onInternetSyncComplete(
                    syncState.isFullSync,
                    syncState.success,
                    syncState.message
                )
            }
            is SharedSyncViewModel.SyncState.InternetSyncCancelled -> activity.onInternetSyncCancelled()
        }
    }
}
