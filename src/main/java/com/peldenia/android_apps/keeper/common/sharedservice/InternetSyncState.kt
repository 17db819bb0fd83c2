/*
 * Names the three phases an internet sync reports to listeners: at rest, started and complete.
 */
package com.peldenia.android_apps.keeper.common.sharedservice

sealed class InternetSyncState {
    data object SyncAtRest : InternetSyncState()
    data object InternetSyncStarted : InternetSyncState()
    data object InternetSyncComplete : InternetSyncState()
}
