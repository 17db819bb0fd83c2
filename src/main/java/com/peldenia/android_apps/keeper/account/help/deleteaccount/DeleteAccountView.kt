/*
 * Draws the delete-account screen entirely from a DeleteAccountViewState and hands every user
 * action to callbacks supplied by the caller, so it keeps no state of its own. DeleteAccountView
 * stacks a warning card, the account name, a confirmation checkbox and the delete button in one
 * column, then asks Dialogs to choose at most one overlay from deleteState. The screen changes
 * only when the caller passes in a new state, so each callback must write its result back into
 * that state for the checkbox, password field or dialogs to react. The previews at the end render
 * fixed states, one for each visible case.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.DeleteAccountViewState
import com.peldenia.android_apps.keeper.account.help.DeleteAuthorizationState
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperCheckbox
import com.peldenia.android_apps.keeper.compose.KeeperPasswordTextField
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.buttonColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.KeeperContentDialog

/**
 * Every callback defaults to a no-op, which lets the previews call this with only uiState. Dialogs
 * is emitted after the Column rather than inside it, so whatever it draws takes no slot in the
 * column's spacedBy layout.
 */
@Composable
fun DeleteAccountView(
    uiState: DeleteAccountViewState,
    onCheckConfirmDelete: (Boolean) -> Unit = { _ -> },
    onClickDeleteAccountButton: () -> Unit = {},
    onInputMasterPassword: (String) -> Unit = { _ -> },
    onClickConfirmAccountDelete: () -> Unit = {},
    onDeleteDialogDismissed: () -> Unit = {},
    onRejectionDialogConfirmed: () -> Unit = {}
){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(MaterialTheme.padding.standard),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.standard),
        horizontalAlignment = Alignment.Start
    ) {
        // The call order here is the top-to-bottom order on screen.
        WarningMessage(uiState)
        AccountName(uiState)
        CheckBoxConfirmation(uiState, onCheckConfirmDelete)
        DeleteAccountButton(uiState, onClickDeleteAccountButton)
    }

    Dialogs(uiState, onInputMasterPassword, onClickConfirmAccountDelete, onDeleteDialogDismissed, onRejectionDialogConfirmed)
}

@Composable
fun DeleteAccountButton(
    uiState: DeleteAccountViewState,
    onClickDeleteAccountButton: () -> Unit
) {
    // The button is enabled only while isConfirmDeleteChecked is true, so
    // onClickDeleteAccountButton cannot fire until the user has ticked the confirmation box.
    KeeperButton(
        onClick = onClickDeleteAccountButton,
        enabled = uiState.isConfirmDeleteChecked,
        modifier = Modifier
            .fillMaxWidth(),
        colors = MaterialTheme.colorScheme.buttonColors.error
    ) {
        Text(stringResource(R.string.Action_delete_your_account))
    }
}

@Composable
fun CheckBoxConfirmation(
    uiState: DeleteAccountViewState,
    onCheckConfirmDelete: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // onCheckedChange ignores the value the checkbox passes and sends the negation of the
        // stored flag, so a stored true reports false. The box shows only what uiState holds, so
        // it stays as it is unless the caller updates isConfirmDeleteChecked.
        KeeperCheckbox(
            checked = uiState.isConfirmDeleteChecked,
            onCheckedChange = {
                onCheckConfirmDelete(!uiState.isConfirmDeleteChecked)
            }
        )
        Text(
            text = stringResource(R.string.ChatDeleteConfirmation),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun AccountName(uiState: DeleteAccountViewState) {
    // Stacks a small label over the account name, with a divider below. The bottom padding adds to
    // the standard spacing of the parent column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = KeeperPadding.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.Account),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            text = uiState.accountName,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium
        )
        KeeperRowDivider(modifier = Modifier.padding(top = MaterialTheme.padding.small))
    }
}

@Composable
fun WarningMessage(uiState: DeleteAccountViewState) {
    KeeperOutlinedCard(
        backgroundColor = MaterialTheme.colorScheme.errorContainer,
        borderColor = MaterialTheme.colorScheme.onErrorContainer
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon is decorative, so contentDescription is null and screen readers skip it;
            // the text beside it carries the meaning.
            Icon(
                modifier = Modifier.align(Alignment.Top),
                painter = painterResource(R.drawable.ic_delete_account),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onErrorContainer
            )
            Spacer(modifier = Modifier.width(MaterialTheme.padding.small))
            // String.replace swaps every "XXX" in the resource for the account name. For a text
            // "Delete XXX" and the name "jo", the result is "Delete jo"; an empty name simply
            // removes the placeholder.
            Text(
                text = stringResource(R.string.ChatDeleteAccountHeaderXXX)
                    .replace("XXX", uiState.accountName),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
fun Dialogs(
    uiState: DeleteAccountViewState,
    onInputMasterPassword: (String) -> Unit = { _ -> },
    onClickConfirmAccountDelete: () -> Unit = {},
    onDeleteDialogDismissed: () -> Unit = {},
    onRejectionDialogConfirmed: () -> Unit
) {
    // Copying the state into a local val lets the AccountDeletionFailed branch smart-cast it and
    // read rejectionMessage.
    val dialogState = uiState.deleteState
    // DefaultState and AuthorizationDialogDismissed show nothing. AuthorizationRequested and
    // AccountDeletionFailedDialogConfirmed both show the password dialog, so confirming a failure
    // brings the password dialog back with whatever password is still in state. Any other subtype
    // falls to else and shows nothing.
    when (dialogState) {
        is DeleteAuthorizationState.DefaultState,
        is DeleteAuthorizationState.AuthorizationDialogDismissed -> {}
        is DeleteAuthorizationState.AuthorizationRequested,
        is DeleteAuthorizationState.AccountDeletionFailedDialogConfirmed -> {
            DeleteAccountDialog(
                uiState = uiState,
                onInputMasterPassword = onInputMasterPassword,
                onClickConfirmAccountDelete = onClickConfirmAccountDelete,
                onDeleteDialogDismissed = onDeleteDialogDismissed,
            )
        }
        is DeleteAuthorizationState.AccountDeletionFailed -> {
            // The error dialog's body is the rejection message carried by the failure state, shown
            // as-is.
            AccountDeletionFailedDialog(
                rejectionMessage = dialogState.rejectionMessage,
                onRejectionDialogConfirmed = onRejectionDialogConfirmed,
            )
        }
        // Show a blocking progress indicator while the deletion is being processed
        is DeleteAuthorizationState.AuthorizingMasterPassword,
        is DeleteAuthorizationState.AccountDeletionSuccessful,
        is DeleteAuthorizationState.AccountDeletionAuthorized -> { KeeperModalCircularProgress() }
        else -> {}
    }
}

@Composable
fun AccountDeletionFailedDialog(
    rejectionMessage: String,
    onRejectionDialogConfirmed: () -> Unit
) {
    // The dialog's only exit, its action button or dismissal, goes to onRejectionDialogConfirmed.
    // What appears next depends on the state the caller supplies afterwards.
    ErrorTypeDialog(
        state = ErrorTypeDialogState(
            title = stringResource(R.string.Error),
            text = rejectionMessage,
            actionButton = stringResource(R.string.OK)
        ),
        dismiss = onRejectionDialogConfirmed
    )
}

@Composable
fun DeleteAccountDialog(
    uiState: DeleteAccountViewState,
    onInputMasterPassword: (String) -> Unit,
    onClickConfirmAccountDelete: () -> Unit,
    onDeleteDialogDismissed: () -> Unit = {},
) {
    // The title and description are resolved during composition, so they follow the current locale
    // and the current account name.
    val keeperContentDialogTitle = stringResource(R.string.delete_account_heading)
    // XXX is the account name, YYY the quoted delete action label
    val keeperContentDialogDescription = stringResource(R.string.account_alert_message)
        .replace("XXX", uiState.accountName)
        .replace("YYY", "\"${stringResource(R.string.Action_delete)}\"")
    // Delete is enabled as soon as the password is non-empty. A single character, even a space, is
    // enough, because no other check happens here.
    val keeperContentDialogPositiveButtonEnabled = uiState.userEnteredMasterPassword.isNotEmpty()

    // Text-button colors with the error content color make the confirm action read as destructive.
    val keeperContentDialogPositiveButtonColors = ButtonDefaults.textButtonColors(
        contentColor = MaterialTheme.colorScheme.error
    )
    // iconRes comes from the dialogs module's R, not this module's R. The password field is
    // controlled: it shows uiState.userEnteredMasterPassword and sends each edit to
    // onInputMasterPassword, so typed text appears only if the caller stores it.
    KeeperContentDialog(
        titleText = keeperContentDialogTitle,
        messageText = keeperContentDialogDescription,
        iconRes = com.peldenia.android_apps.keeper.dialogs.R.drawable.ic_error_outline,
        iconColor = MaterialTheme.colorScheme.error,
        confirmButtonText = stringResource(R.string.Action_delete),
        dismissButtonText = stringResource(R.string.Cancel),
        onDismiss = onDeleteDialogDismissed,
        onConfirm = onClickConfirmAccountDelete,
        composableContent = {
            KeeperPasswordTextField(
                value = uiState.userEnteredMasterPassword,
                label = R.string.rapidstart_enter_master_password,
                onValueChange = onInputMasterPassword
            )
        },
        confirmButtonColors = keeperContentDialogPositiveButtonColors,
        isConfirmedButtonEnabled = keeperContentDialogPositiveButtonEnabled
    )
}

@Preview(
    name = "Default State",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewDefaultState() {
    PreviewKeeperTheme {
        // With DefaultState and the box unchecked, no dialog shows and the delete button is
        // disabled.
        DeleteAccountView(
            uiState = DeleteAccountViewState(
                accountName = "",
                isConfirmDeleteChecked = false,
                userEnteredMasterPassword = "",
                deleteState = DeleteAuthorizationState.DefaultState,
            )
        )
    }
}

@Preview(
    name = "Checked State",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewCheckedState() {
    PreviewKeeperTheme {
        // Ticking the box is the only change from the default preview, and it enables the delete
        // button.
        DeleteAccountView(
            uiState = DeleteAccountViewState(
                accountName = "",
                isConfirmDeleteChecked = true,
                userEnteredMasterPassword = "",
                deleteState = DeleteAuthorizationState.DefaultState,
            )
        )
    }
}

@Preview(
    name = "Progress Bar",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewProgressBar() {
    PreviewKeeperTheme {
        // AccountDeletionAuthorized falls into the progress branch of Dialogs, so a blocking
        // spinner draws over the checked screen.
        DeleteAccountView(
            uiState = DeleteAccountViewState(
                accountName = "",
                isConfirmDeleteChecked = true,
                userEnteredMasterPassword = "",
                deleteState = DeleteAuthorizationState.AccountDeletionAuthorized
            )
        )
    }
}

@Preview(
    name = "Confirmation Dialog (Empty)",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewConfirmationDialogEmpty() {
    PreviewKeeperTheme {
        // The empty password leaves the dialog's Delete button disabled.
        DeleteAccountView(
            uiState = DeleteAccountViewState(
                accountName = "",
                isConfirmDeleteChecked = true,
                userEnteredMasterPassword = "",
                deleteState = DeleteAuthorizationState.AuthorizationRequested
            )
        )
    }
}

@Preview(
    name = "Confirmation Dialog (Non Empty)",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewConfirmationDialogNonEmpty() {
    PreviewKeeperTheme {
        // Any non-empty password enables the dialog's Delete button; the field itself masks the
        // value.
        DeleteAccountView(
            uiState = DeleteAccountViewState(
                accountName = "",
                isConfirmDeleteChecked = true,
                userEnteredMasterPassword = "randomstring charrarr",
                deleteState = DeleteAuthorizationState.AuthorizationRequested
            )
        )
    }
}

@Preview(
    name = "Rejection Dialog",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewRejectionDialog() {
    PreviewKeeperTheme {
        // AccountDeletionFailed with an empty message shows the error dialog with a title and OK
        // button but no body text. Every preview uses an empty account name, so each placeholder
        // renders as nothing.
        DeleteAccountView(
            uiState = DeleteAccountViewState(
                accountName = "",
                isConfirmDeleteChecked = true,
                userEnteredMasterPassword = "randomstring charrarr",
                deleteState = DeleteAuthorizationState.AccountDeletionFailed("")
            )
        )
    }
}
