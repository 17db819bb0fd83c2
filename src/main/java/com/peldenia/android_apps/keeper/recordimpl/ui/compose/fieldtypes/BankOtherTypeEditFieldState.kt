/*
 * Immutable state of the edit field holding the bank's other type value, with its label and field
 * id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class BankOtherTypeEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val otherType: String
) : RecordEditFieldState, UpdatableValueEditFieldState, FocusableEditFieldState
