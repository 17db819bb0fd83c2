package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperMasterPasswordTextField
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.ModalDialog
import com.peldenia.android_apps.keeper.login.R

/**
 * Shows one UI per authenticationState. The Dismissed and Successful branches call their callbacks
 * during composition, so they run again on every recomposition while the state stays the same.
 */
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
    when (state.authenticationState) {
        is MasterPasswordAuthenticationState.ShowMasterPasswordEntryDialog -> {
            // The typed password comes from state and is sent back through onPasswordChanged, so
            // the field shows only what the caller has stored.
            ReEnterMasterPasswordDialog(
                password = state.masterPassword,
                onPasswordChanged = onPasswordChanged,
                onConfirm = onContinueClicked,
                onCancel = onCancelClicked,
                title = modalTitle,
                message = reenterText,
                confirmText = continueText,
                isError = isContinueEnabled
            )
        }
        is MasterPasswordAuthenticationState.MasterPasswordAuthenticationInProgress -> {
            // Only the progress indicator is shown while validating, so the dialog cannot be
            // confirmed twice.
            Progress()
        }
        is MasterPasswordAuthenticationState.MasterPasswordAuthenticationErrorDialog -> {
            // Dismissing this dialog calls only errorDialogDismissClicked; the caller picks the
            // next state, such as showing password entry again.
            ErrorTypeDialog(
                state = ErrorTypeDialogState(
                    title = stringResource(R.string.Error),
                    text = errorMessage,
                    actionButton = stringResource(R.string.OK)
                ),
                onDismiss = errorDialogDismissClicked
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
    // Confirm is disabled while the password is empty, so an empty password is never submitted
    // from this dialog.
    ModalDialog(
        title = title,
        message = message,
        icon = R.drawable.ic_error_outline,
        iconTint = MaterialTheme.colorScheme.Q(),
        confirmText = confirmText,
        cancelText = stringResource(R.string.Cancel),
        onCancel = onCancel,
        onConfirm = onConfirm,
        confirmTextEnabled = password.isNotEmpty(),
        confirmButtonColors = if (isError) {
            ButtonDefaults.t(
                contentColor = MaterialTheme.colorScheme.s()
            )
        } else {
            ButtonDefaults.t(contentColor = MaterialTheme.colorScheme.Q())
        },
        additionalContent = {
            KeeperMasterPasswordTextField(
                password = password,
                label = R.string.rapidstart_enter_master_password,
                onPasswordChanged = onPasswordChanged
            )
        }
    )
}
