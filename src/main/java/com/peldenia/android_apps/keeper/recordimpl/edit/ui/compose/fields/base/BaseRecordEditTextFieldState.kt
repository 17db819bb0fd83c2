/*
 * Immutable input for BaseRecordEditTextField, which renders value, label and error from it, picks
 * the visual transformation by mask state, and adds a trailing icon when endIcon is set or the
 * mask toggle is enabled.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties

/**
 * The default maxChars of Int.MAX_VALUE places no practical cap on edits, and an error that is not
 * null puts the field into its error appearance.
 */
data class BaseRecordEditTextFieldState(
    val value: String,
    val label: String? = null,
    val singleLine: Boolean = true,
    val enabled: Boolean = true,
    val minLines: Int = 1,
    val maxChars: Int = Int.MAX_VALUE,
    val visibleTextProperties: RecordEditTextProperties.Visible = RecordEditTextProperties.Visible(),
    val maskedTextProperties: RecordEditTextProperties.Masked = RecordEditTextProperties.Masked(),
    val maskState: RecordEditMaskState = RecordEditMaskState(false, false, false),
    @DrawableRes val endIcon: Int? = null,
    val keyboardOptions: KeyboardOptions = KeyboardOptions(
        imeAction = when {
            /**
             * The default keyboardOptions reads singleLine, so single-line fields get a Done
             * action and multiline fields keep the Default action.
             */
            singleLine -> ImeAction.Done
            else -> ImeAction.Default
        }
    ),
    val error: String? = null
)
