/*
 * Models one-off view events, and the only case asks for a dialog built from a message and string
 * resource ids.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

sealed class RecoveryLoadingViewEvent {
    data class DisplayDialog(val message: String, val titleResId: Int, val positiveButtonResId: Int) : RecoveryLoadingViewEvent()
}
