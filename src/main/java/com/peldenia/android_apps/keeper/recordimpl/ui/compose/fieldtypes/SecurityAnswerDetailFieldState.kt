/*
 * Holds the read-only form of a security answer: id, title, answer text and mask state, typed as a
 * maskable and clickable detail field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class SecurityAnswerDetailFieldState(
	override val id: RecordUiFieldId,
	val title: String,
	val answer: String,
	val maskState: RecordDetailMaskState,
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
