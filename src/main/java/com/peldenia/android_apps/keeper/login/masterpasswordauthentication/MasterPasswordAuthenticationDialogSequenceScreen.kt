/*
 * Shows one step of a master-password re-authentication flow, picked from the authentication state
 * it is given: an entry dialog, a progress indicator, an error dialog, or a call back to the
 * caller when the flow is dismissed or succeeds. The screen keeps no state of its own. Typing,
 * confirm, cancel and error dismissal are all passed to the supplied lambdas, so the caller
 * decides the next state. ReEnterMasterPasswordDialog builds the entry dialog on
 * KeeperContentDialog, with a master-password field as its content.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperMasterPasswordTextField
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.KeeperContentDialog
import com.peldenia.android_apps.keeper.login.R

@Composable
internal fun MasterPasswordAuthenticationDialogSequenceScreen(
    state: AuthenticationDialogSequenceState,
    onPasswordChanged: (String) -> Unit,
    continueText: String = stringResource(R.string.OK),
    onContinueClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    errorDialogDismissClicked: () -> Unit,
    modalTitle: String,
    reenterText: String,
    errorMessage: String = stringResource(R.string.invalid_password_reenter),
    onSuccess: () -> Unit = { },
    onDismiss: () -> Unit = { },
    isContinueEnabled: Boolean
) {
    // The when covers every authentication state. The Dismissed and Successful branches draw
    // nothing and only invoke their callbacks, which run each time that branch is composed.
    when (state.authenticationState) {
        is MasterPasswordAuthenticationState.ShowMasterPasswordEntryDialog -> {
            // isError is fixed to false here, so the confirm button keeps the primary color. A
            // wrong password is shown through the separate error-dialog state instead.
            ReEnterMasterPasswordDialog(
                password = state.userEnteredMasterPassword,
                onPasswordChanged = onPasswordChanged,
                onConfirm = onContinueClicked,
                onCancel = onCancelClicked,
                title = modalTitle,
                message = reenterText,
                confirmText = continueText,
                isError = false
            )
        }
        is MasterPasswordAuthenticationState.MasterPasswordAuthenticationInProgress -> {
            Progress()
        }
        is MasterPasswordAuthenticationState.MasterPasswordAuthenticationErrorDialog -> {
            // errorMessage defaults to the invalid-password text, and the button label is always
            // OK. Dismissing the dialog only calls errorDialogDismissClicked, which leaves the
            // choice of the next state to the caller.
            ErrorTypeDialog(
                state = ErrorTypeDialogState(
                    title = stringResource(R.string.Error),
                    text = errorMessage,
                    actionButton = stringResource(R.string.OK)
                ),
                dismiss = errorDialogDismissClicked
            )
        }
        is MasterPasswordAuthenticationState.MasterPasswordAuthenticationDialogDismissed -> {
            onDismiss()
        }
        is MasterPasswordAuthenticationState.MasterPasswordAuthenticationSuccessful -> {
            onSuccess()
        }
    }
}

@Composable
internal fun ReEnterMasterPasswordDialog(
    password: String,
    onPasswordChanged: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit = { },
    title: String,
    message: String,
    confirmText: String,
    isError: Boolean
) {
    // The confirm button is enabled only while the password is non-empty. For example, "" disables
    // it and "a" enables it, whatever the caller's isContinueEnabled value is.
    KeeperContentDialog(
        titleText = title,
        messageText = message,
        iconRes = R.drawable.ic_error_outline,
        iconColor = MaterialTheme.colorScheme.primary,
        confirmButtonText = confirmText,
        dismissButtonText = stringResource(R.string.Cancel),
        onDismiss = onCancel,
        onConfirm = onConfirm,
        isConfirmedButtonEnabled = password.isNotEmpty(),
        confirmButtonColors = if (isError) {
            ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.error
            )
        } else {
            ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary)
        },
        composableContent = {
            KeeperMasterPasswordTextField(
                password = password,
                label = R.string.rapidstart_enter_master_password,
                onPasswordChanged = onPasswordChanged
            )
        }
    )
}
