/*
 * Immutable state of an editable bank routing number field, keyed by its record field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * A null error, the default, means no error is shown.
 */
data class BankRoutingNumberEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val routingNumber: String,
    val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, RequirableEditFieldState, FocusableEditFieldState
