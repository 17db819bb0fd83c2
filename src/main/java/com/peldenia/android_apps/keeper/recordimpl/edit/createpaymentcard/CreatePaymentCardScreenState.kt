/*
 * Immutable snapshot the screen renders. Its defaults mean no dialog, no progress and no fields,
 * so a default instance shows only the buttons.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

data class CreatePaymentCardScreenState(
    val errorDialogState: ErrorTypeDialogState? = null,
    val showProgress: Boolean = false,
    val fieldStates: List<RootEditFieldState> = emptyList(),
)
