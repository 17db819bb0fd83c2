/*
 * Immutable state of one editable bank account number field, keyed by its record field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * A null error, the default, means the field shows no error.
 */
data class BankAccountNumberEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val accountNumber: String,
    val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, RequirableEditFieldState, FocusableEditFieldState
