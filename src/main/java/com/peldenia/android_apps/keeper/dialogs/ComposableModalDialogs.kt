/*
 * Builds the app's modal dialogs on Material 3 AlertDialog. It offers error, alert, information,
 * confirm and success variants, plus a free-form content dialog, and most of them come with a
 * design-time preview. The typed variants differ mainly in the icon, tint and buttons they pass,
 * and all of them go through the private KeeperAlertDialog, which fixes the dialog shape.
 * KeeperContentDialog lays out its own surface instead. Titles and buttons come from the shared
 * KeeperDialogTitle, KeeperDialogButton and KeeperDialogDismissButton helpers. Visibility is
 * controlled either by the caller composing the dialog or not, or by an optional MutableState flag
 * that the caller changes in its callbacks.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.themeColorResource
import com.peldenia.android_apps.keeper.compose.util.TextAllCaps

/**
 * Unpacks an ErrorTypeDialogState into the string-based overload below. No openDialog is passed,
 * so the dialog stays visible as long as this call stays in composition, and the caller must stop
 * composing it on dismiss.
 */
@Composable
fun ErrorTypeDialog(
    modifier: Modifier = Modifier,
    state: ErrorTypeDialogState,
    dismiss: () -> Unit
) {
    ErrorTypeDialog(
        modifier = modifier,
        title = state.title,
        text = state.text,
        actionButton = state.actionButton,
        dismiss = dismiss,
    )
}

/**
 * Shows a one-button error dialog with a filled warning icon tinted with the theme's error color.
 * The button and any outside dismissal, such as a back press or a tap outside, both invoke the
 * same dismiss callback, so the caller handles one event path. Nothing here writes openDialog, so
 * dismiss has to set it to false or remove the call.
 */
@Composable
fun ErrorTypeDialog(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>? = null,
    title: String,
    text: String,
    actionButton: String,
    dismiss: () -> Unit,
) {

    // Without a state the dialog is always shown
    if (openDialog?.value != false) {
        KeeperAlertDialog(
            modifier = modifier,
            onDismissRequest = dismiss,
            confirmButton = { KeeperDialogButton(text = actionButton, onClick = dismiss) },
            title = {
                KeeperDialogTitle(
                    title = title,
                    iconRes = R.drawable.ic_warning_filled_red_24dp,
                    iconColor = MaterialTheme.colorScheme.error
                )
            },
            text = { Text(text = text) }
        )
    }
}

/**
 * Renders once for each state that ErrorTypeDialogStateProvider supplies, using the state-based
 * overload.
 */
@DialogPreview
@Composable
private fun PreviewErrorTypeDialog(
    @PreviewParameter(ErrorTypeDialogStateProvider::class)
    state: ErrorTypeDialogState
) {
    PreviewKeeperTheme {
        ErrorTypeDialog(state = state, dismiss = {})
    }
}

/**
 * Asks the user to confirm an action, with the confirm label drawn in the error color and an
 * outline error icon in the title. A back press or an outside tap calls cancel, just like the
 * dismiss button, so action runs only from an explicit tap on the confirm button.
 */
@Composable
fun AlertTypeDialog(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>? = null,
    title: String,
    text: String,
    actionButtonText: String,
    action: () -> Unit,
    cancel: () -> Unit,
) {
    // The safe-call comparison gives three cases. A null state evaluates to null != false, which
    // is true, so the dialog shows. A state holding true also shows it. Only a state holding false
    // hides it.
    if (openDialog?.value != false) {
        KeeperAlertDialog(
            modifier = modifier,
            onDismissRequest = cancel,
            confirmButton = {
                KeeperDialogButton(
                    text = actionButtonText,
                    textColor = MaterialTheme.colorScheme.error,
                    onClick = action
                )
            },
            dismissButton = {
                KeeperDialogDismissButton(
                    onClick = cancel
                )
            },
            title = {
                KeeperDialogTitle(
                    title = title,
                    iconRes = R.drawable.ic_error_outline,
                    iconColor = MaterialTheme.colorScheme.error
                )
            },
            text = { Text(text = text) }
        )
    }
}

@DialogPreview
@Composable
private fun PreviewAlertTypeDialog() {
    PreviewKeeperTheme {
        AlertTypeDialog(
            title = "Title",
            text = "Message",
            actionButtonText = "Yes",
            action = { },
            cancel = { }
        )
    }
}

/**
 * Single-button information dialog whose label defaults to the localized OK string, resolved
 * through stringResource during composition. The icon tint defaults to the theme primary color and
 * can be overridden by the caller.
 */
@Composable
fun InformationTypeDialog(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>? = null,
    title: String,
    text: String,
    dismissButton: String = stringResource(id = R.string.OK),
    dismiss: () -> Unit,
    iconColor: Color = MaterialTheme.colorScheme.primary,
) {
    if (openDialog?.value != false) {
        KeeperAlertDialog(
            modifier = modifier,
            onDismissRequest = dismiss,
            confirmButton = { KeeperDialogButton(text = dismissButton, onClick = dismiss) },
            title = {
                KeeperDialogTitle(
                    title = title,
                    iconRes = R.drawable.ic_info_outline_black_24dp,
                    iconColor = iconColor
                )
            },
            text = { Text(text = text) }
        )
    }
}

@DialogPreview
@Composable
private fun PreviewInformationTypeDialog() {
    PreviewKeeperTheme {
        InformationTypeDialog(
            title = "Title",
            text = "one to three sentences text.",
            dismissButton = stringResource(id = R.string.OK),
            dismiss = {}
        )
    }
}

/**
 * Confirmation dialog whose body is a composable slot rather than a string, so callers can place
 * controls under the message (see the checkbox preview below). onDismissRequest defaults to
 * cancel, so back presses and outside taps count as cancel unless another handler is passed. The
 * properties are forwarded as given, so DialogProperties can turn off those outside dismissals.
 */
@Composable
fun ConfirmTypeDialog(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>? = null,
    title: String,
    text: @Composable () -> Unit,
    actionButton: String,
    action: () -> Unit,
    cancelButton: String = stringResource(id = R.string.Cancel),
    cancel: () -> Unit,
    onDismissRequest: () -> Unit = cancel,
    properties: DialogProperties = DialogProperties()
) {
    if (openDialog?.value != false) {
        KeeperAlertDialog(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            confirmButton = {
                KeeperDialogButton(
                    text = actionButton,
                    onClick = action
                )
            },
            dismissButton = {
                KeeperDialogDismissButton(
                    text = cancelButton,
                    onClick = cancel
                )
            },
            title = {
                KeeperDialogTitle(
                    title = title,
                    iconRes = R.drawable.ic_info_outline_black_24dp,
                    iconColor = MaterialTheme.colorScheme.primary
                )
            },
            text = text,
            properties = properties
        )
    }
}

/**
 * This parameterless private function shares the public name. The call inside passes named
 * arguments that only the public overload declares, so it resolves to the public
 * ConfirmTypeDialog.
 */
@DialogPreview
@Composable
private fun ConfirmTypeDialog() {
    PreviewKeeperTheme {
        ConfirmTypeDialog(
            title = "Title",
            text = { Text(text = "one to three sentences text.") },
            actionButton = stringResource(id = R.string.Yes),
            cancelButton = stringResource(id = R.string.No),
            action = {},
            cancel = {},
        )
    }
}

/**
 * Fills the text slot with a message, a 20 dp spacer and a row holding a checkbox. The checkbox is
 * not interactive because onCheckedChange is null.
 */
@DialogPreview
@Composable
private fun ConfirmTypeDialogComposableTextPreview() {
    PreviewKeeperTheme {
        ConfirmTypeDialog(
            title = "Title",
            text = {
                Text(text = "one to three sentences text.")
                Spacer(modifier = Modifier.size(20.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = false, onCheckedChange = null)
                    Text(text = "Checkbox")
                }
            },
            actionButton = stringResource(id = R.string.Yes),
            cancelButton = stringResource(id = R.string.No),
            action = {},
            cancel = {},
        )
    }
}

/**
 * Success dialog that takes a required, non-null openDialog and shows only while its value is
 * true. The icon tint comes from KeeperColors.getSuccess applied to the current color scheme.
 */
@Composable
fun SuccessDialog(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    title: String,
    text: String,
    actionButton: String,
    dismiss: () -> Unit,
) {

    if (openDialog.value) {
        KeeperAlertDialog(
            modifier = modifier,
            onDismissRequest = dismiss,
            confirmButton = { KeeperDialogButton(text = actionButton, onClick = dismiss) },
            title = {
                KeeperDialogTitle(
                    title = title,
                    iconRes = R.drawable.ic_check_circle_black_24dp,
                    iconColor = KeeperColors.getSuccess(MaterialTheme.colorScheme)
                )
            },
            text = { Text(text = text) }
        )
    }
}

/**
 * The state is remembered and starts as true so the preview renders open. The trailing lambda
 * passed as dismiss is empty, so nothing closes it.
 */
@DialogPreview
@Composable
private fun SuccessDialogPreview() {
    PreviewKeeperTheme {
        SuccessDialog(
            openDialog = remember { mutableStateOf(true) },
            title = "Title",
            text = "Message",
            actionButton = "Ok",
        ) { }
    }
}

/**
 * Shared wrapper over Material 3 AlertDialog for all the typed dialogs above. It forwards every
 * slot unchanged and fixes the container shape to the theme's small shape, so the variants share
 * the same corners. A null dismissButton, title or text is passed through, so that slot is left
 * out.
 */
@Composable
private fun KeeperAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties()
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        title = title,
        text = text,
        shape = MaterialTheme.shapes.small,
        properties = properties
    )
}

/**
 * Dialog with a custom layout: a title row, the message, caller-supplied content, then an
 * end-aligned button row with dismiss placed before confirm. It uses the AlertDialog overload that
 * takes a content lambda, and here the Surface below supplies the shape and background. onDismiss
 * serves both the dismiss button and outside or back dismissal. The confirm button can be disabled
 * through isConfirmedButtonEnabled and restyled through confirmButtonColors.
 */
@Composable
fun KeeperContentDialog(
    titleText: String,
    messageText: String,
    iconRes: Int,
    iconColor: Color,
    confirmButtonText: String,
    dismissButtonText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    composableContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    isConfirmedButtonEnabled: Boolean = true,
    confirmButtonColors: ButtonColors = ButtonDefaults.textButtonColors()
){
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        properties = properties,
    ) {
        // The corner radius reuses the app's small padding value, read from the current
        // MaterialTheme through KeeperPadding.
        Surface(shape = RoundedCornerShape(KeeperPadding.getPadding(MaterialTheme).small)) {
            Column {
                KeeperDialogTitle(
                    title = titleText,
                    iconRes = iconRes,
                    iconColor = iconColor
                )
                Text(text = messageText)
                // Caller content sits directly between the message and the buttons, and this
                // Column adds no spacing around it.
                composableContent()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    KeeperDialogDismissButton(
                        text = dismissButtonText,
                        onClick = onDismiss
                    )
                    KeeperDialogButton(
                        text = confirmButtonText,
                        onClick = onConfirm,
                        isButtonEnabled = isConfirmedButtonEnabled,
                        buttonColors = confirmButtonColors
                    )
                }
            }
        }
    }
}

/**
 * Title row shared by every dialog in this file. It shows an icon at the theme-defined icon size,
 * tinted with iconColor and vertically centered, followed by the title text offset by the small
 * padding. The text style defaults to headlineSmall.
 */
@Composable
internal fun KeeperDialogTitle(
    title: String,
    iconRes: Int,
    iconColor: Color,
    textStyle: TextStyle = MaterialTheme.typography.headlineSmall
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(KeeperDimens.getDimens(MaterialTheme).iconSize),
            tint = iconColor
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = KeeperPadding.getPadding(MaterialTheme).small),
            style = textStyle
        )
    }
}

/**
 * Button for cancel or dismiss actions. It defaults to the localized Cancel label and to the color
 * from the theme attribute colorOnSurfaceVariant, then delegates to KeeperDialogButton, leaving
 * the enabled state and button colors at their defaults.
 */
@Composable
internal fun KeeperDialogDismissButton(
    text: String = stringResource(id = R.string.Cancel),
    textColor: Color = themeColorResource(id = R.attr.colorOnSurfaceVariant),
    onClick: () -> Unit
) {
    KeeperDialogButton(
        text = text,
        textColor = textColor,
        onClick = onClick
    )
}

/**
 * Text button whose label is drawn through TextAllCaps. textColor goes straight to that label,
 * while buttonColors are handed to TextButton together with isButtonEnabled, which controls
 * whether the button accepts clicks.
 */
@Composable
internal fun KeeperDialogButton(
    text: String,
    textColor: Color = Color.Unspecified,
    onClick: () -> Unit,
    isButtonEnabled: Boolean = true,
    buttonColors: ButtonColors = ButtonDefaults.textButtonColors()
) {
    TextButton(
        onClick = onClick,
        enabled = isButtonEnabled,
        colors = buttonColors
    ) {
        TextAllCaps(text = text, color = textColor)
    }
}

/**
 * Renders KeeperDialogButton in its disabled state inside the preview theme.
 */
@Composable
fun KeeperDialogButtonDisabledPreview() {
    PreviewKeeperTheme {
        KeeperDialogButton(
            text = "Disabled Button",
            isButtonEnabled = false,
            onClick = {}
        )
    }
}

/**
 * Draws the content dialog with fixed sample texts, a cyan info icon and an empty content slot.
 */
@Composable
@DialogPreview
private fun PreviewKeeperContentDialog(
    @PreviewParameter(ErrorTypeDialogStateProvider::class)
    state: ErrorTypeDialogState
) {
    PreviewKeeperTheme {
        KeeperContentDialog(
            titleText = "Title",
            messageText = "Message",
            iconRes = R.drawable.ic_info_outline_black_24dp,
            iconColor = Color.Cyan,
            confirmButtonText = "Confirm",
            dismissButtonText = "Dismiss",
            onDismiss = { },
            onConfirm = { },
            composableContent = { }
        )
    }
}

/**
 * Renders KeeperDialogButton in its enabled state for comparison with the disabled preview above.
 */
@Composable
fun KeeperDialogButtonEnabledPreview() {
    PreviewKeeperTheme {
        KeeperDialogButton(
            text = "Enabled Button",
            isButtonEnabled = true,
            onClick = {}
        )
    }
}
