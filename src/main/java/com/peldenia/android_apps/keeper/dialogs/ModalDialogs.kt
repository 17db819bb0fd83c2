package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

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

/** An error with one button; the button and any dismissal call okTapped. */
@Composable
fun ErrorModalDialog(
    title: String,
    message: String,
    okText: String,
    okTapped: () -> Unit,
) {
    ErrorTypeDialog(title = title, text = message, actionButton = okText, dismiss = okTapped)
}

/** Information with one button; the button and any dismissal call okTapped. */
@Composable
fun InfoModalDialog(
    title: String,
    message: String,
    okText: String,
    okTapped: () -> Unit,
) {
    InformationTypeDialog(title = title, text = message, dismissButton = okText, dismiss = okTapped)
}

/**
 * A confirmation shown while [showDialog] is null or true; Cancel, back press and outside taps
 * call onDismiss.
 */
@Composable
fun ConfirmationDialog(
    showDialog: MutableState<Boolean>? = null,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    ConfirmTypeDialog(
        openDialog = showDialog,
        title = title,
        text = { Text(message) },
        actionButton = confirmText,
        action = onConfirm,
        cancel = onDismiss,
    )
}

/** Information with one button; the button and any dismissal call onConfirm. */
@Composable
fun InformationDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    InformationTypeDialog(title = title, text = message, dismissButton = confirmText, dismiss = onConfirm)
}
