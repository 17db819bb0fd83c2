/*
 * Holds the editable form of a security answer, with a label, answer text, mask state and an
 * optional error.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * error defaults to null, so callers may omit it. The implemented interfaces let code written
 * against those edit-field types handle this state.
 */
data class SecurityAnswerEditFieldState(
	override val id: RecordUiFieldId,
	val label: String,
	val answer: String,
	val maskState: RecordEditMaskState,
	val error: String? = null,
	) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, GeneratablePasswordEditFieldState, RequirableEditFieldState, FocusableEditFieldState
