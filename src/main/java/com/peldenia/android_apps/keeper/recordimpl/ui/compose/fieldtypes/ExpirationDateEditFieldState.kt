/*
 * Holds an expiration date being edited as a plain string, with an error that stays null unless
 * one is set. The field can be updated, required and focused.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class ExpirationDateEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val expirationDate: String,
    val error: String? = null
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
