/*
 * Compose dialogs for acting on device sessions, built on ConfirmModalDialog and
 * MessageModalDialog. GroupActionConfirmDialog confirms an action on several items, listing each
 * through GroupedDeviceDetails. AlertDialog and InformationDialog describe a single session and go
 * through SessionDialog, which puts a session-type label above one details string. Only
 * GroupActionConfirmDialog reads showDialog to decide whether to draw, so callers must gate
 * AlertDialog and InformationDialog themselves.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ConfirmModalDialog
import com.peldenia.android_apps.keeper.dialogs.MessageModalDialog

@Composable
fun GroupActionConfirmDialog(
    showDialog: MutableState<Boolean>,
    title: String,
    body: String,
    confirmLabel: String,
    listItems: List<DeviceManagementListItem>,
    iconTintPrimary: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // One tint is used for both the icon and the confirm button's content colour so they match;
    // for example, iconTintPrimary = true gives primary on both. It is read before the visibility
    // check, so it is resolved on every composition.
    val iconTint = if (iconTintPrimary) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // Nothing is drawn while the flag is false. This function never sets it back; its callbacks
    // only forward to onConfirm and onCancel, so those must clear it.
    if (showDialog.value) {
        ConfirmModalDialog(
            title = title,
            body = body,
            icon = R.drawable.ic_error_outline,
            iconTint = iconTint,
            confirmLabel = confirmLabel,
            cancelLabel = stringResource(id = R.string.Cancel),
            cancelCallback = { onCancel() },
            performCallback = { onConfirm() },
            confirmButtonColors = ButtonDefaults.buttonColors(
                contentColor = iconTint
            ),
            extraContent = {
                Column(
                    modifier = Modifier.semantics {
                        // A fixed English accessibility label, not a string resource, so it is not
                        // translated.
                        contentDescription = "Grouped session list"
                    },
                    verticalArrangement = Arrangement.spacedBy(with(KeeperPadding) { MaterialTheme.padding.itemSpacing }),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.session_type),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // One entry per item, in list order. An empty list leaves only the
                    // session-type header.
                    for (item in listItems) {
                        GroupedDeviceDetails(item)
                    }
                }
            },
        )
    }
}

@Composable
fun GroupedDeviceDetails(
    item: DeviceManagementListItem,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses bodyLarge, the same style SessionDialog uses for its details, so grouped and
        // single-session dialogs look alike.
        Text(
            text = item.formattedDescription,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
fun AlertDialog(
    showDialog: MutableState<Boolean>,
    title: String,
    body: String,
    performCallback: () -> Unit,
    okLabel: String,
    cancelCallback: () -> Unit,
    details: String
) {
    val confirmColor = MaterialTheme.colorScheme.primary
    // The dialog is drawn whenever this is composed, because showDialog is only written here and
    // never read. Cancelling leaves the flag untouched, so cancelCallback must hide the dialog.
    SessionDialog(
        title = title,
        body = body,
        iconTint = confirmColor,
        // Hide the dialog before running the confirm action.
        onConfirm = { showDialog.value = false; performCallback() },
        confirmLabel = okLabel,
        confirmButtonColors = ButtonDefaults.buttonColors(
            contentColor = confirmColor,
        ),
        details = details,
        onCancel = cancelCallback,
    )
}

@Composable
fun InformationDialog(
    title: String,
    body: String,
    onConfirm: () -> Unit,
    okLabel: String,
    onCancel: () -> Unit,
    details: String
) {
    val onSurface = MaterialTheme.colorScheme.onSurface
    // No confirmButtonColors is passed, so the confirm button keeps the default ButtonDefaults
    // colours, while the icon is tinted onSurface.
    SessionDialog(
        title = title,
        body = body,
        iconTint = onSurface,
        onConfirm = onConfirm,
        confirmLabel = okLabel,
        details = details,
        onCancel = onCancel,
    )
}

@Composable
fun ErrorDialog(showDialog: MutableState<Boolean>, body: String, cancelLabel: String, onCancel: () -> Unit, details: String) {
    // showDialog goes straight to MessageModalDialog, and onCancel runs as its dismiss action.
    MessageModalDialog(
        showDialog = showDialog,
        title = body,
        message = cancelLabel,
        buttonLabel = details,
        onDismiss = onCancel,
    )
}

/**
 * The default values call MaterialTheme and stringResource, so they are resolved during
 * composition. This is why this must stay a composable function.
 */
@Composable
fun SessionDialog(
    title: String,
    body: String,
    icon: Int = R.drawable.ic_error_outline,
    iconTint: Color = MaterialTheme.colorScheme.primary,
    onConfirm: () -> Unit,
    confirmLabel: String = stringResource(R.string.OK),
    confirmButtonColors: ButtonColors = ButtonDefaults.buttonColors(),
    details: String,
    onCancel: () -> Unit,
) {
    // The cancel label is always the Cancel resource, and callers cannot change it. Both callbacks
    // are passed through unchanged, so any hiding of the dialog is left to the caller.
    ConfirmModalDialog(
        title = title,
        body = body,
        icon = icon,
        iconTint = iconTint,
        confirmLabel = confirmLabel,
        cancelLabel = stringResource(id = R.string.Cancel),
        cancelCallback = onCancel,
        performCallback = onConfirm,
        confirmButtonColors = confirmButtonColors,
        extraContent = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.session_type),
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    text = details,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
    )
}
