/*
 * Provides Material 2 alert dialogs for errors, successes, alerts, information and confirmations,
 * plus previews that render them. Each dialog reads a caller-owned Boolean state and composes an
 * AlertDialog only while it is true. None of the dialogs ever writes that state, so the caller's
 * dismiss, cancel or action lambda must set it to false to hide the dialog. All titles share one
 * layout: a row holding a tinted icon followed by the title text. The previews wrap the dialogs in
 * PreviewKeeperThemeM2 and keep the open flag with remember so it survives recomposition.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperThemeM2

/**
 * Shows a one-button error dialog; a back press, an outside tap and the button all run dismiss.
 * The default colors pair onSurface for the background with surface for the content. They are read
 * from MaterialTheme in the calling composition, so they follow whatever theme encloses the call.
 */
@Composable
fun ErrorTypeDialogM2(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    title: String,
    text: String,
    actionButton: String,
    dismiss: () -> Unit,
    backgroundColor: Color = MaterialTheme.colors.onSurface,
    contentColor: Color = MaterialTheme.colors.surface,
) {
    // Reading openDialog.value during composition subscribes this function to the state, so
    // flipping it recomposes and adds or removes the dialog.
    if (openDialog.value) {
        AlertDialog(
            modifier = modifier,
            onDismissRequest = dismiss,
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning_filled_red_24dp),
                        contentDescription = "",
                        tint = MaterialTheme.colors.error
                    )
                    // The small spacing value is resolved through KeeperPadding's scope and
                    // applied only at the start, separating the title from the icon.
                    Text(text = title, modifier = Modifier.padding(start = with(KeeperPadding) { MaterialTheme.padding.small }))
                }
            },
            text = {
                Text(text = text)
            },
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            confirmButton = {
                TextButton(onClick = dismiss) {
                    Text(text = actionButton)
                }
            }
        )
    }
}

/**
 * Shows a one-button success dialog with AlertDialog's default colors, since it takes no color
 * parameters; outside taps and the button both run dismiss.
 */
@Composable
fun SuccessDialogM2(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    title: String,
    text: String,
    actionButton: String,
    dismiss: () -> Unit
) {
    if (openDialog.value) {
        AlertDialog(
            modifier = modifier,
            onDismissRequest = dismiss,
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is sized with the large padding value, so its size changes whenever
                    // that spacing token changes.
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle_black_24dp),
                        contentDescription = "",
                        modifier = Modifier.size(with(KeeperPadding) { MaterialTheme.padding.large }),
                        tint = colorResource(id = R.color.keeper_dark_green)
                    )
                    // Unlike the other dialogs, this padding applies to every side of the title,
                    // not just the start.
                    Text(text = title, modifier = Modifier.padding(with(KeeperPadding) { MaterialTheme.padding.small }))
                }
            },
            text = {
                Text(text = text)
            },
            confirmButton = {
                TextButton(onClick = dismiss) {
                    Text(text = actionButton)
                }
            }
        )
    }
}

/**
 * Shows a two-button alert dialog with fixed onSurface/surface colors. A dismiss request and the
 * Cancel button both run cancel, while the confirm button runs action. Action does not hide the
 * dialog by itself, so it must clear openDialog if the dialog should close.
 */
@Composable
fun AlertTypeDialogM2(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    title: String,
    text: String,
    actionButton: String,
    action: () -> Unit,
    cancel: () -> Unit
) {
    if (openDialog.value) {
        AlertDialog(
            modifier = modifier,
            onDismissRequest = { cancel() },
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_error_outline),
                        contentDescription = "",
                        tint = MaterialTheme.colors.error
                    )
                    Text(text = title, modifier = Modifier.padding(start = 8.dp))
                }
            },
            text = {
                Text(text = text)
            },
            backgroundColor = MaterialTheme.colors.onSurface,
            contentColor = MaterialTheme.colors.surface,
            confirmButton = {
                TextButton(onClick = { action() }) {
                    Text(text = actionButton)
                }
            },
            dismissButton = {
                TextButton(onClick = { cancel() }) {
                    // The cancel label always comes from the string resource; callers cannot
                    // change it.
                    Text(text = stringResource(id = R.string.Cancel))
                }
            }
        )
    }
}

/**
 * Shows an information dialog whose open flag is optional; it has one button that runs dismiss.
 */
@Composable
fun InformationTypeDialogM2(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>? = null,
    title: String,
    text: String,
    dismissButton: String,
    dismiss: () -> Unit
) {
    // With a null openDialog the dialog is shown whenever this function is composed, so the caller
    // controls visibility by composing it or not.
    if (openDialog == null || openDialog.value) {
        // onDismissRequest is empty, so back presses and outside taps are ignored; only the button
        // runs dismiss.
        AlertDialog(
            modifier = modifier,
            onDismissRequest = {},
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.ic_info_outline_black_24dp),
                        contentDescription = "",
                        tint = colorResource(id = R.color.keeper_blue)
                    )
                    Text(text = title, modifier = Modifier.padding(start = 8.dp))
                }
            },
            text = {
                Text(text = text)
            },
            backgroundColor = MaterialTheme.colors.onSurface,
            contentColor = MaterialTheme.colors.surface,
            confirmButton = {
                TextButton(onClick = { dismiss() }) {
                    Text(text = dismissButton)
                }
            }
        )
    }
}

/**
 * Shows a two-button confirmation dialog whose body is a composable slot, so it can hold
 * multi-line or styled content. onDismissRequest defaults to cancel, so an outside tap acts like
 * the cancel button unless the caller passes a separate handler. The cancel label defaults to a
 * string resource, which is allowed here because the function is composable. Properties are
 * forwarded unchanged to AlertDialog.
 */
@Composable
fun ConfirmTypeDialogM2(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    title: String,
    text: @Composable () -> Unit,
    actionButton: String,
    action: () -> Unit,
    cancelButton: String = stringResource(id = R.string.Cancel),
    cancel: () -> Unit,
    onDismissRequest: () -> Unit = cancel,
    backgroundColor: Color = MaterialTheme.colors.onSurface,
    contentColor: Color = MaterialTheme.colors.surface,
    properties: DialogProperties = DialogProperties()
) {
    if (openDialog.value) {
        AlertDialog(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_info_outline_black_24dp),
                        contentDescription = "",
                        tint = colorResource(id = R.color.keeper_blue),
                        modifier = Modifier.size(24.dp)
                    )
                    Text(text = title, modifier = Modifier.padding(start = 8.dp))
                }
            },
            text = text,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            confirmButton = {
                TextButton(onClick = { action() }) {
                    Text(text = actionButton)
                }
            },
            dismissButton = {
                TextButton(onClick = { cancel() }) {
                    Text(text = cancelButton)
                }
            },
            properties = properties
        )
    }
}

/**
 * Previews the error dialog opened from the start; its dismiss closes it by setting the flag to
 * false. Both colors are overridden with red.
 */
@Preview("error dialog", showBackground = true, showSystemUi = true)
@Composable
fun PreviewErrorTypeDialogM2() {
    PreviewKeeperThemeM2 {
        val openDialog = remember { mutableStateOf(true) }

        ErrorTypeDialogM2(openDialog = openDialog, title = "Title", text = "Upload failed. Retry again or upload manually later", dismiss = {
            openDialog.value = false
        }, actionButton = "OK", backgroundColor = Color.Red, contentColor = Color.Red)
    }
}

/**
 * Renders a fixed explanatory note as black-on-white text with 8dp padding, independent of the
 * theme's surface colors.
 */
@Composable
private fun Debug() {
    // The note is two string literals joined with a blank line between them.
    val text =
        "NOTE: The background/text color previews are switched here because our theme is defined backwards. 'colorSurface' should really be white and 'colorOnSurface' should really be black but fixing that causes problems in other UI (e.g. the action bar). When they are shown in the app they are wrapped in MdcTheme() {} which loads our reversed theme colors. MdcTheme can't be used in the previews here as there is no activity with a theme defined in this module.\n\n" +
                "Long story short, they don't look right here but the do in the app and in previews wrapped with MdcTheme () {}"

    Text(text = text,
        modifier = Modifier
            .background(Color.White)
            .padding(8.dp))
}

@Preview("alert type dialog", showBackground = true, showSystemUi = true)
@Composable
fun PreviewAlertTypeDialogM2() {
    PreviewKeeperThemeM2 {
        // The flag starts false, so the first composition adds no dialog.
        val openDialog = remember { mutableStateOf(false) }
        AlertTypeDialogM2(openDialog = openDialog, title = "Title", text = "Are you sure you want to change your master password?", actionButton = "I'm sure.", action = {}, cancel = {
            openDialog.value = false
        })

        // Setting the flag after the dialog call runs during composition, so the change triggers a
        // recomposition in which the dialog appears.
        openDialog.value = true
    }
}

@Preview("info dialog content", showBackground = true, showSystemUi = true)
@Composable
fun PreviewInformationTypeDialogM2() {
    // The dialog is passed an open flag here, though passing none would also show it.
    PreviewKeeperThemeM2 {
        val openDialog = remember { mutableStateOf(true) }

        // dismiss is a no-op, so pressing the button leaves the preview dialog open.
        InformationTypeDialogM2(openDialog = openDialog, title = "Title", text = "You can't have a password manager with perfect security that is easy to use - you must have one or the other (Example's Law).", dismissButton = "Sounds interesting!", dismiss = {})
    }
}

/**
 * Renders the confirmation dialog with a single Text in the body slot; every callback is a no-op,
 * so the dialog stays open.
 */
@Composable
fun ConfirmTypeDialogM2Preview() {
    PreviewKeeperThemeM2 {
        val openDialog = remember { mutableStateOf(true) }

        ConfirmTypeDialogM2(
            openDialog = openDialog,
            title = "title",
            text = { Text(text = "Are you sure you want to change your master pasword?") },
            actionButton = "I'm sure",
            action = {},
            cancelButton = "cancel",
            cancel = {}
        )
    }
}

@Preview(name = "confirm type dialog with composable text", showBackground = true, showSystemUi = true)
@Composable
private fun ConfirmTypeDialogM2ComposableTextPreview() {
    PreviewKeeperThemeM2 {
        val openDialog = remember { mutableStateOf(true) }

        // A Column in the text slot stacks two paragraphs, which the String-based dialogs cannot
        // do.
        ConfirmTypeDialogM2(openDialog = openDialog, title = "title", text = {
            Column {
                Text(text = "Create a new shared folder 'Blah'?")
                Text(text = "You will be able to share records with accounts already shared to someone in your organization.")
            }
        }, actionButton = "Create Folder", action = {}, cancelButton = "Cancel", cancel = {})
    }
}

@Preview(name = "success dialog", showBackground = true, showSystemUi = true)
@Composable
private fun SuccessDialogM2Preview() {
    PreviewKeeperThemeM2 {
        val openDialog = remember { mutableStateOf(true) }

        // The no-op dismiss keeps the success dialog visible in the preview.
        SuccessDialogM2(openDialog = openDialog, title = "Title", text = "Your notes has been updated", dismiss = {}, actionButton = "OK")
    }
}
