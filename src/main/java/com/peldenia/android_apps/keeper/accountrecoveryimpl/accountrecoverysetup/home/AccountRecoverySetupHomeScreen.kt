/*
 * Builds a screen where the user types a master password, unless the state marks them as an SSO
 * user, and then starts either key generation or verification through callbacks the caller
 * supplies. The caller owns all state: `uiState` decides the progress overlay, the error dialog,
 * which instructions show and whether the verify action appears. `masterPassword` is a shared
 * `MutableState` that the text field writes and the button rule reads. Nothing here does any work
 * itself; every user action is passed upward through a lambda.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.KeeperPasswordTextField
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog

/**
 * Entry point. The callbacks are only forwarded: `backClicked` goes to the top bar and the others
 * go into the body.
 */
@Composable
fun AccountRecoveryHomeScreen(
    uiState: AccountRecoverySetupHomeUiState,
    masterPassword: MutableState<String>,
    generateNewKey: () -> Unit,
    verifyRecoveryKey: () -> Unit,
    backClicked: () -> Unit,
    errorMessageAcknowledged: () -> Unit
) {
    // The overlay is added next to the `Scaffold`, not in place of it, so the form stays composed
    // underneath while work runs.
    if (uiState.showProgress) {
        KeeperModalCircularProgress()
    }

    Scaffold(
        topBar = {
            AppBar(backClicked)
        }
    ) { innerPadding ->
        MainContent(
            modifier = Modifier.padding(innerPadding),
            uiState,
            masterPassword,
            generateNewKey,
            verifyRecoveryKey,
            errorMessageAcknowledged
        )
    }
}

/**
 * Splits the screen into a weighted upper area for text and the field, and a lower area for the
 * action buttons.
 */
@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    uiState: AccountRecoverySetupHomeUiState,
    masterPassword: MutableState<String>,
    generateNewKey: () -> Unit,
    verifyRecoveryKey: () -> Unit,
    errorMessageAcknowledged: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(MaterialTheme.padding.standard)
    ) {
        // `weight(1f)` lets this column take all the height the buttons leave over, which keeps
        // the buttons pinned to the bottom of the outer column.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Composed on every pass; it draws nothing while `uiState.error` is null.
            ErrorDialog(uiState.error, errorMessageAcknowledged)

            if (uiState.ssoUser) {
                SsoUserInstructions()
            } else {
                Instructions()
            }

            Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

            // Only the field is hidden for SSO users. `masterPassword` is still read below, so any
            // stale value has no effect because `ssoUser` alone enables the buttons.
            if (!uiState.ssoUser) {
                KeeperPasswordTextField(
                    value = masterPassword.value,
                    label = R.string.master_password,
                    onValueChange = { masterPassword.value = it },
                )
            }
        }

        // SSO users need no master password to continue
        val buttonEnabled = !uiState.showProgress && (!masterPassword.value.isBlank() || uiState.ssoUser)

        // Both actions share `buttonEnabled`. For example, a non-SSO user with "  " typed is
        // disabled because `isBlank` is true, while an SSO user with an empty field is enabled
        // once `showProgress` is false.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GenerateNewKeyButton(
                buttonEnabled,
                generateNewKey
            )

            // The verify action is added only when the state allows it, and it follows the same
            // enable rule as generate.
            if (uiState.verifyRecoveryPhraseButtonVisible) {
                VerifyRecoveryPhraseText(
                    buttonEnabled,
                    verifyRecoveryKey
                )
            }
        }
    }
}

@Composable
private fun ErrorDialog(error: AccountRecoverySetupHomeError?, errorMessageAcknowledged: () -> Unit) {
    // The flag is remembered across recompositions but overwritten on every pass from `error`. Any
    // change the dialog makes to it therefore lasts only until the next recomposition, and the
    // caller's state decides visibility.
    val showDialog = remember { mutableStateOf(false) }
    showDialog.value = error != null

    // Returning here, after the flag is set to false, keeps `error` non-null for the property
    // reads below.
    if (error == null) return

    val modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width))
    ErrorTypeDialog(
        modifier,
        showDialog,
        error.title,
        error.message,
        stringResource(R.string.OK),
        errorMessageAcknowledged
    )
}

/**
 * Shows two texts with a small gap between them for users who must type a password.
 */
@Composable
private fun Instructions() {
    Text(
        text = stringResource(R.string.recovery_phrase_settings_description),
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(modifier = Modifier.height(MaterialTheme.padding.small))

    Text(
        text = stringResource(R.string.enter_master_password_to_generate),
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
private fun SsoUserInstructions() {
    Text(
        text = stringResource(R.string.account_recovery_info_sso),
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
private fun GenerateNewKeyButton(
    buttonEnabled: Boolean,
    generateNewKey: () -> Unit
) {
    KeeperButton(
        onClick = generateNewKey,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = MaterialTheme.padding.xSmall),
        enabled = buttonEnabled
    ) {
        Text(stringResource(R.string.generate_phrase))
    }
}

@Composable
private fun VerifyRecoveryPhraseText(
    buttonEnabled: Boolean,
    verifyRecoveryKey: () -> Unit
) {
    // Uses a text-style button, unlike the filled generate button, and pads it on all sides.
    KeeperTextButton(
        onClick = verifyRecoveryKey,
        modifier = Modifier
            .padding(MaterialTheme.padding.standard),
        enabled = buttonEnabled
    ) {
        Text(stringResource(R.string.verify))
    }
}

@Composable
private fun AppBar(backClicked: () -> Unit) {
    // The title is left empty; the only control is a close icon that calls `backClicked`.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = backClicked) {
                Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close))
            }
        }
    )
}

/**
 * Renders one preview per value from `AccountRecoverySetupHomeScreenDataProvider`, with no-op
 * callbacks so that nothing reacts to clicks.
 */
@Preview
@Composable
private fun AccountRecoveryHomeScreenPreview(
    @PreviewParameter(AccountRecoverySetupHomeScreenDataProvider::class) data: AccountRecoverySetupHomeScreenData
) {
    PreviewKeeperTheme {
        AccountRecoveryHomeScreen(
            data.uiState,
            data.masterPassword,
            {},
            {},
            {},
            {})
    }
}
