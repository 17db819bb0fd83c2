/*
 * Bundles one preview case: a UI state plus the two password field states shown with it.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.MutableState

data class RecoveryChangePasswordPreviewData(
    val uiState: RecoveryChangePasswordUiState,
    val masterPassword: MutableState<String>,
    val confirmMasterPassword: MutableState<String>
)
