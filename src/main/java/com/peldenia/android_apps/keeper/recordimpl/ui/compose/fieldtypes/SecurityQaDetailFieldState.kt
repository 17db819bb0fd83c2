/*
 * Groups a security question and its answer into one detail entry that is both a root and a parent
 * field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class SecurityQaDetailFieldState(
	override val id: RecordUiFieldId,
	val outerTitle: String?,
	val securityQuestionFieldState: SecurityQuestionDetailFieldState,
	val securityAnswerFieldState: SecurityAnswerDetailFieldState
) : RecordDetailFieldState, RootDetailFieldState, ParentDetailFieldState {
	/**
	 * Rebuilt on each access as question then answer, so children always holds exactly these two
	 * entries in that order.
	 */
	override val children: List<RecordDetailFieldState>
		get() = listOf(securityQuestionFieldState, securityAnswerFieldState)
}
