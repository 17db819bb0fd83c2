/*
 * Holds the read-only detail state of a hidden custom field: a title, its text and a mask state.
 * It is marked as a root, maskable and clickable detail field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class HiddenCustomDetailFieldState(
	override val id: RecordUiFieldId,
	val title: String,
	val text: String,
	val maskState: RecordDetailMaskState,
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState,
	ClickableDetailFieldState
