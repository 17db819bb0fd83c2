package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A modal dialog with one text field: the title with its icon, an optional message, the field and
 * the two buttons. A non-null inputErrorMessage marks the field as in error and is shown under it.
 */
@Composable
fun TextInputModalDialog(
    title: String,
    message: String?,
    inputText: String,
    inputLabel: String,
    warningIcon: Int,
    warningIconColor: Color,
    positiveButtonText: String,
    negativeButtonText: String,
    onCancelClicked: () -> Unit,
    onOkClicked: () -> Unit,
    positiveButtonEnabled: Boolean,
    onInputTextChange: (String) -> Unit,
    inputErrorMessage: String?
) {
    KeeperContentDialog(
        titleText = title,
        messageText = message.orEmpty(),
        iconRes = warningIcon,
        iconColor = warningIconColor,
        confirmButtonText = positiveButtonText,
        dismissButtonText = negativeButtonText,
        onDismiss = onCancelClicked,
        onConfirm = onOkClicked,
        isConfirmedButtonEnabled = positiveButtonEnabled,
        composableContent = {
            OutlinedTextField(
                value = inputText,
                onValueChange = onInputTextChange,
                label = { Text(inputLabel) },
                singleLine = true,
                isError = inputErrorMessage != null,
                supportingText = inputErrorMessage?.let { error -> { Text(error) } },
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}
