/*
 * Holds the edit state of a first-name input: its id, label, current value, mask state and an
 * optional error. The interfaces it implements let generic edit code treat it as updatable,
 * maskable, requirable and focusable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class FirstNameEditFieldState(
	override val id: RecordUiFieldId,
	val label: String,
	val firstName: String,
	val maskState: RecordEditMaskState,
	val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, RequirableEditFieldState,
	FocusableEditFieldState
