/*
 * Defines the only event the color view model sends its screen: a sync request, partial and
 * without resync by default.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui

import com.peldenia.android_apps.keeper.syncapi.SyncType

sealed class RecordColorViewEvent {
    data class RunActivityInternetSyncTask(val syncType: SyncType = SyncType.Partial, val isResyncNeeded: Boolean = false) :
        RecordColorViewEvent()
}
