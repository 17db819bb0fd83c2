/*
 * Runs internet sync tasks for the screens sharing this view model and republishes each task's
 * callbacks as SyncState values on one stream. startSync writes two global flags on
 * SyncHandlerObject, builds a task from a new SyncProvider, and attaches a listener that posts
 * states. It then keeps the task and starts it. onCleared detaches the listener from every kept
 * task so those tasks stop referencing this view model. Because the flags are global, overlapping
 * calls overwrite each other's settings.
 */
package com.peldenia.android_apps.keeper.common

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.hadilq.liveevent.LiveEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Shared view model that runs internet syncs and posts their [SyncState]s. [startSync] is not protected from multiple calls.
 */
@HiltViewModel
class SharedSyncViewModel @Inject constructor(
    private val application: Application
): ViewModel() {
    /**
     * A LiveEvent delivers each posted state as a one-off event, so a state is not replayed to an
     * observer that subscribes later.
     */
    private val syncEvents = LiveEvent<SyncState>()
    /**
     * Tasks are kept only so onCleared can detach their listeners. Nothing removes a finished
     * task, so the list grows by one on each startSync call.
     */
    private val syncTasks = mutableListOf<InternetSyncTask>()

    val syncStates: LiveData<SyncState>
        get() = syncEvents

    sealed class SyncState {
        data class InternetSyncStarted(val isFullSync: Boolean) : SyncState()
        data class InternetSyncComplete(
            val isFullSync: Boolean,
            val success: Boolean,
            val message: String?
        ) : SyncState()

        data object InternetSyncCancelled : SyncState()
    }

    /**
     * Sets static flags in [SyncHandlerObject], then starts an [InternetSyncTask] via [InternetSyncTask.startReSyncDown]
     * while posting its states to [syncStates].
     */
    fun startSync(
        requestFullSync: Boolean,
        runSetReusedPasswords: Boolean,
        reSyncDown: Boolean
    ) {
        val listener = object: InternetSyncTask.InternetSyncListener {
            override fun onInternetSyncStarted(isFullSync: Boolean) {
                // postValue lets these callbacks arrive from any thread and still reach observers
                // on the main thread.
                syncEvents.postValue(SyncState.InternetSyncStarted(isFullSync))
            }
            override fun onInternetSyncComplete(
                isFullSync: Boolean,
                success: Boolean,
                message: String?
            ) {
                syncEvents.postValue(SyncState.InternetSyncComplete(isFullSync, success, message))
            }
            override fun onInternetSyncCancelled() {
                syncEvents.postValue(SyncState.InternetSyncCancelled)
            }
            override fun hasWindowFocusIfActivity(): Boolean {
                // There is no UI focus.
                return true
            }
        }

        SyncHandlerObject.syncInProgress = requestFullSync
        SyncHandlerObject.fullSyncRequired = runSetReusedPasswords

        // The listener is set before start() runs, so the task has an observer in place for its
        // first callback.
        SyncProvider(application).internetSyncTask2
            .setInternetSyncObserver(listener)
            .startReSyncDown(reSyncDown).also { syncTask ->
            syncTasks.add(syncTask)
            syncTask.start()
        }
    }

    /**
     * Only listeners are detached here; the tasks themselves are not stopped. Clearing the list
     * drops the last references this view model holds to them.
     */
    public override fun onCleared() {
        super.onCleared()
        syncTasks.forEach {
            // Remove observer so the syncHandler will not have a reference.
            it.setInternetSyncObserver(null)
        }
        syncTasks.clear()
    }
}
