/*
 * Shows a confirm dialog where the user edits a field's label by typing or by tapping one of the
 * state's suggestions. The text being edited lives in local Compose state, seeded from
 * state.label. The Save action hands the field id and the new text to onSave, and Cancel calls
 * onDismiss.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

@Composable
fun RecordFieldEditLabelDialog(
    state: RecordFieldEditLabelDialogState,
    onSave: (RecordUiFieldId, String) -> Unit,
    onDismiss: () -> Unit
) {
    // This remember has no key, so it reads state.label only once. A new state passed while the
    // dialog stays composed does not reset the text.
    var labelText by remember {
        mutableStateOf(state.label)
    }
    // Save needs a non-blank label that differs from the current one.
    val saveButtonEnabled = remember(labelText) {
        // If state.label is "Email", typing "Email" or "  " leaves Save inert, while "Work email"
        // enables it.
        labelText.isNotBlank() && labelText != state.label
    }
    // onSave receives the text untrimmed, so leading and trailing spaces are kept in the new
    // label.
    ConfirmTypeDialog(
        title = stringResource(id = R.string.edit_field_label),
        text = {
            Column {
                // Sentence capitalization is only a keyboard hint; the stored text is exactly what
                // the user enters.
                OutlinedTextField(
                    value = labelText,
                    onValueChange = { labelText = it },
                    label = { Text(stringResource(id = R.string.field_label)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    modifier = Modifier.fillMaxWidth(),
                )
                // The suggestions scroll below the input when there are many.
                Column(modifier = Modifier.heightIn(max = 200.dp).verticalScroll(rememberScrollState())) {
                    // Tapping a suggestion replaces the whole text. Save then works only if that
                    // suggestion is non-blank and differs from the current label.
                    state.suggestions.forEach { suggestion ->
                        TextButton(onClick = { labelText = suggestion }) { Text(suggestion) }
                    }
                }
            }
        },
        actionButton = stringResource(id = R.string.Save),
        // Save does nothing while the label is blank or unchanged.
        action = { if (saveButtonEnabled) onSave(state.fieldId, labelText) },
        cancelButton = stringResource(id = R.string.Cancel),
        cancel = onDismiss,
    )
}
