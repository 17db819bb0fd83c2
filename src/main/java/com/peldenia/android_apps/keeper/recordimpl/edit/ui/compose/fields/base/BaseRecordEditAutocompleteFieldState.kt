/*
 * Holds everything needed to draw one autocomplete record field. A new instance stands for each
 * change in value, suggestions, masking or error.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import com.peldenia.android_apps.keeper.compose.AutocompleteSuggestionType
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties

/**
 * By default the field is unmasked with no toggle, uses starts-with matching, and sets its IME
 * action from singleLine: Next for single-line fields, Default otherwise. That default applies
 * only at construction, so copy(singleLine = false) on a single-line state keeps ImeAction.Next
 * unless keyboardOptions is passed too.
 */
data class BaseRecordEditAutocompleteFieldState(
    val value: String,
    val label: String? = null,
    val suggestions: List<String> = emptyList(),
    val autoCompleteSuggestionType: AutocompleteSuggestionType = AutocompleteSuggestionType.StartsWith,
    val singleLine: Boolean = true,
    val visibleTextProperties: RecordEditTextProperties.Visible = RecordEditTextProperties.Visible(),
    val maskedTextProperties: RecordEditTextProperties.Masked = RecordEditTextProperties.Masked(),
    val maskState: RecordEditMaskState = RecordEditMaskState(false, false, false),
    @DrawableRes
    val endIcon: Int? = null,
    val keyboardOptions: KeyboardOptions = KeyboardOptions(
        imeAction = if (singleLine) ImeAction.Next else ImeAction.Default
    ),
    val error: String? = null
)
