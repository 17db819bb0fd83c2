/*
 * Immutable snapshot of a dropdown record edit field: the text shown, the option strings offered,
 * an optional label and error, and how the text renders when visible or masked.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties

data class BaseRecordEditDropdownTextFieldState(
    val value: String,
    val label: String? = null,
    val options: List<@JvmSuppressWildcards String> = emptyList(),
    val visibleTextProperties: RecordEditTextProperties.Visible = RecordEditTextProperties.Visible(),
    val maskedTextProperties: RecordEditTextProperties.Masked = RecordEditTextProperties.Masked(),
    val maskState: RecordEditMaskState = RecordEditMaskState(false, false, false),
    val error: String? = null
)
