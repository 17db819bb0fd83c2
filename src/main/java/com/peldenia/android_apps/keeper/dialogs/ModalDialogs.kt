package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Modal dialogs under the names and argument forms that screens call; each is drawn by the
 * standard Keeper dialogs above. Back press and outside taps act like the negative button.
 */
@Composable
fun TwoButtonModalDialog(
    title: String,
    body: String,
    positiveActionButtonText: String,
    onPositiveButtonClick: () -> Unit,
    negativeActionButtonText: String,
    onNegativeButtonClick: () -> Unit,
) {
    ConfirmTypeDialog(
        title = title,
        text = { Text(body) },
        actionButton = positiveActionButtonText,
        action = onPositiveButtonClick,
        cancelButton = negativeActionButtonText,
        cancel = onNegativeButtonClick,
    )
}

/** A confirmation whose negative button reads Cancel. */
@Composable
fun ConfirmModalDialog(
    title: String,
    body: String,
    positiveActionButtonText: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
) {
    ConfirmTypeDialog(
        title = title,
        text = { Text(body) },
        actionButton = positiveActionButtonText,
        action = onPositiveButtonClick,
        cancel = onNegativeButtonClick,
    )
}

/** An error with one button; the button and any dismissal call onButtonPress. */
@Composable
fun SingleButtonModalDialog(
    title: String,
    body: String,
    okActionButtonText: String,
    onButtonPress: () -> Unit,
) {
    ErrorTypeDialog(title = title, text = body, actionButton = okActionButtonText, dismiss = onButtonPress)
}

@Composable
fun OneButtonModalDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    SingleButtonModalDialog(title, message, confirmText, onConfirm)
}
