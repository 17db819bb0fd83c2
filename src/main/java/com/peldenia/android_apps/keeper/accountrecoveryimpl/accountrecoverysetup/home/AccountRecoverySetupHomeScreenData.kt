/*
 * Pairs the home screen's UI state with the master password, held as Compose mutable state so that
 * edits to it recompose the screen.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

import androidx.compose.runtime.MutableState

data class AccountRecoverySetupHomeScreenData(
    val uiState: AccountRecoverySetupHomeUiState,
    val masterPassword: MutableState<String>
)
