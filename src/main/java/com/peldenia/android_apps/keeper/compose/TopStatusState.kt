/*
 * A closed set of singleton top-status states, so the when in TopStatus needs no else.
 */
package com.peldenia.android_apps.keeper.compose

sealed class TopStatusState {
    data object Syncing : TopStatusState()
    data object Offline : TopStatusState()
    data object EncryptionOn : TopStatusState()
}
