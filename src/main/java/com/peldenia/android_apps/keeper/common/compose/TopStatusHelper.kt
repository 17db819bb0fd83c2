/*
 * Maps the offline and syncing flags to one top status, where being offline outranks syncing.
 */
package com.peldenia.android_apps.keeper.common.compose

import com.peldenia.android_apps.keeper.compose.TopStatusState

internal class TopStatusHelper {

    fun resolveState(isOffline: Boolean, isSyncing: Boolean): TopStatusState {
        return when {
            !isOffline && isSyncing -> TopStatusState.Syncing
            !isOffline && !isSyncing -> TopStatusState.EncryptionOn
            // Once offline, the syncing flag no longer matters: both values give Offline.
            isOffline && isSyncing -> TopStatusState.Offline
            isOffline && !isSyncing -> TopStatusState.Offline
            else -> TopStatusState.EncryptionOn
        }
    }
}
