package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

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

/**
 * A confirmation with a tinted icon, a coloured confirm button and [extraContent] under the body;
 * Cancel, back press and outside taps call cancelCallback.
 */
@Composable
fun ConfirmModalDialog(
    title: String,
    body: String,
    icon: Int,
    iconTint: Color,
    confirmLabel: String,
    cancelLabel: String,
    cancelCallback: () -> Unit,
    performCallback: () -> Unit,
    confirmButtonColors: ButtonColors,
    extraContent: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = cancelCallback,
        icon = { Icon(painterResource(icon), contentDescription = null, tint = iconTint) },
        title = { Text(title) },
        text = { Column { Text(body); extraContent() } },
        confirmButton = { TextButton(onClick = performCallback, colors = confirmButtonColors) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = cancelCallback) { Text(cancelLabel) } },
    )
}

/** A message with one button, shown while [showDialog] is null or true; the button and any dismissal call onDismiss. */
@Composable
fun MessageModalDialog(
    showDialog: MutableState<Boolean>? = null,
    title: String,
    message: String,
    buttonLabel: String = stringResource(R.string.OK),
    onDismiss: () -> Unit,
) {
    ErrorTypeDialog(openDialog = showDialog, title = title, text = message, actionButton = buttonLabel, dismiss = onDismiss)
}
