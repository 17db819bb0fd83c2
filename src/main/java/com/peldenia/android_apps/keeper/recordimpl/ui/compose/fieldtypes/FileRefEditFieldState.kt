/*
 * Holds the edit state of a file reference field: an optional outer title, its file entries, an
 * optional tooltip and an optional error shown on the field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

data class FileRefEditFieldState(
	override val id: RecordUiFieldId,
	val outerTitle: String?,
	val fileFieldStates: List<FileEditFieldState>,
	val tooltipState: RecordFieldTooltipState? = null,
	val error: String? = null
) : RecordEditFieldState, RootEditFieldState, ParentEditFieldState,
	RequirableEditFieldState, ActionButtonEditFieldState, TooltipEditFieldState {

	/**
	 * Exposes the file entries as the parent's children, so code that walks children sees the same
	 * list.
	 */
	override val children: List<FileEditFieldState>
		get() = fileFieldStates
}
