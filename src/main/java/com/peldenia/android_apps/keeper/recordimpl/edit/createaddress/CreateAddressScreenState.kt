/*
 * Immutable create-address screen state: an optional error dialog, a progress flag and the field
 * states, empty by default.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

data class CreateAddressScreenState(
    val errorDialogState: ErrorTypeDialogState? = null,
    val showProgress: Boolean = false,
    val fieldStates: List<RootEditFieldState> = emptyList(),
)
