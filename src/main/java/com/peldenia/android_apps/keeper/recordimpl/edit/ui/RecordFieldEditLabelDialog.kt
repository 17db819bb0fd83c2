package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.peldenia.android_apps.keeper.dialogs.showTextInputDialog
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Dialog for renaming a field label. Picking a suggestion fills the input but does not save it.
 */
@Composable
fun RecordFieldEditLabelDialog(
    state: RecordFieldEditLabelDialogState,
    onSave: (RecordUiFieldId, String) -> Unit,
    onDismiss: () -> Unit
) {
    // Seeded once from state.label. remember has no key, so a later state does not reset the typed
    // text.
    var labelText by remember {
        mutableStateOf(state.label)
    }
    // Save needs a non-blank label that differs from the current one. Blank or unchanged text
    // keeps it disabled.
    val saveButtonEnabled = remember(labelText) {
        labelText.isNotBlank() && labelText != state.label
    }
    showTextInputDialog(
        title = stringResource(id = R.string.edit_field_label),
        inputLabel = stringResource(id = R.string.field_label),
        inputText = labelText,
        isSingleLine = true,
        confirmLabel = stringResource(id = R.string.Save),
        cancelLabel = stringResource(id = R.string.Cancel),
        confirmButtonEnabled = saveButtonEnabled,
        onDismissRequest = onDismiss,
        onConfirm = {
            onSave(state.fieldId, labelText)
        },
        onValueChange = { labelText = it },
        suggestions = state.suggestions,
        onSuggestionClicked = { labelText = it },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences)
    )
}
