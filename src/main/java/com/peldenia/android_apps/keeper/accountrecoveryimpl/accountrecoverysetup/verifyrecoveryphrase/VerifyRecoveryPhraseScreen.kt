/*
 * Renders the recovery-phrase verification step as a stateless Compose screen driven by a
 * VerifyRecoveryPhraseUiState and a set of callbacks. The phrase text lives in a MutableState
 * owned by the caller, so typing writes straight into it. Verify, back, dialog acknowledgement and
 * completion go out through lambdas. The single verificationState value decides everything
 * visible: the spinner while Verifying, which result dialog is open, whether the field is editable
 * and labelled, and whether the bottom button is Verify or Done. This screen never changes
 * verificationState itself, so every transition depends on the caller.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.SuccessDialog

@Composable
fun VerifyRecoveryPhraseScreen(
    uiState: VerifyRecoveryPhraseUiState,
    recoveryPhrase: MutableState<String>,
    verifyRecoveryPhrase: () -> Unit,
    backClicked: () -> Unit,
    dialogAcknowledged: () -> Unit,
    verifyRecoveryPhraseDone: () -> Unit,
) {
    // The spinner is composed ahead of the Scaffold rather than inside it, and only while the
    // state is Verifying. The rest of the screen is still composed with it.
    if (uiState.verificationState == VerificationState.Verifying) {
        KeeperModalCircularProgress()
    }
    // The Scaffold's paddingValues are passed down as a modifier so the content starts below the
    // top app bar instead of under it.
    Scaffold(
        topBar = { AppBar(backClicked) },
        content = { paddingValues ->
            MainContent(
                modifier = Modifier.padding(paddingValues),
                uiState = uiState,
                recoveryPhrase = recoveryPhrase,
                verifyRecoveryPhrase = verifyRecoveryPhrase,
                dialogAcknowledged = dialogAcknowledged,
                doneClicked = verifyRecoveryPhraseDone,
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(
    backClicked: () -> Unit,
) {
    // The title is an empty Text, so the bar shows only the back arrow, which calls backClicked.
    TopAppBar(
        title = { Text("") },
        navigationIcon = {
            IconButton(onClick = backClicked) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(id = R.string.navigate_up)
                )
            }
        }
    )
}

@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    uiState: VerifyRecoveryPhraseUiState,
    recoveryPhrase: MutableState<String>,
    verifyRecoveryPhrase: () -> Unit,
    dialogAcknowledged: () -> Unit,
    doneClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(MaterialTheme.padding.standard)
    ) {
        // The dialogs get only verificationState, so whether each one is open is recomputed from
        // the state on every recomposition.
        VerifyDialogs(
            verificationState = uiState.verificationState,
            dialogAcknowledged = dialogAcknowledged,
        )
        Instructions()
        Spacer(
            modifier = Modifier
                .height(MaterialTheme.padding.standard)
        )
        RecoveryPhraseTextField(
            recoveryPhrase = recoveryPhrase,
            verificationState = uiState.verificationState
        )
        // A weighted spacer takes all remaining column height, which pushes the action button to
        // the bottom of the screen.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        // Done replaces Verify once verification is complete. Verify is enabled only in
        // TextEntered. For example, in VerificationFailed or Verifying the Verify button is shown
        // but disabled.
        if (uiState.verificationState == VerificationState.Done) {
            DoneButton(
                doneClicked = doneClicked,
            )
        } else {
            VerifyButton(
                verifyClicked = verifyRecoveryPhrase,
                buttonsEnabled = uiState.verificationState == VerificationState.TextEntered
            )
        }
    }
}

@Composable
private fun Instructions() {
    Text(
        text = stringResource(id = R.string.enter_24_word_recovery_phrase),
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun RecoveryPhraseTextField(
    recoveryPhrase: MutableState<String>,
    verificationState: VerificationState,
) {
    // In Done the label is blanked and the field is disabled, leaving the accepted phrase visible
    // but read-only.
    val textFieldLabel: String = when (verificationState) {
        VerificationState.Done -> ""
        else -> stringResource(id = R.string.recovery_phrase)
    }

    val textFieldEnabled = verificationState != VerificationState.Done

    OutlinedTextField(
        value = recoveryPhrase.value,
        onValueChange = { recoveryPhrase.value = it },
        modifier = Modifier
            .fillMaxWidth(),
        enabled = textFieldEnabled,
        textStyle = MaterialTheme.typography.bodyMedium.copy(lineHeight = 24.sp),
        label = {
            Text(textFieldLabel)
        },
        colors = OutlinedTextFieldDefaults.colors(
            disabledContainerColor = MaterialTheme.colorScheme.tertiary,
            disabledTextColor = MaterialTheme.colorScheme.onSurface,
            disabledBorderColor = MaterialTheme.colorScheme.outline,
        )
    )
}

@Composable
private fun VerifyButton(
    verifyClicked: () -> Unit,
    buttonsEnabled: Boolean,
) {
    // Enablement comes from the caller through buttonsEnabled. A click only forwards to
    // verifyClicked.
    KeeperButton(
        onClick = verifyClicked,
        enabled = buttonsEnabled,
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Text(
            text = stringResource(id = R.string.account_recovery_verify),
        )
    }
}

@Composable
private fun DoneButton(
    doneClicked: () -> Unit,
) {
    // The Done button has no enabled flag. It is only composed in the Done state, and a click goes
    // to doneClicked.
    KeeperButton(
        onClick = doneClicked,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.done),
        )
    }
}

@Composable
private fun VerifyDialogs(
    verificationState: VerificationState,
    dialogAcknowledged: () -> Unit,

) {
    // remember keeps the same MutableState objects across recompositions, so the dialogs always
    // receive a stable reference.
    val successState = remember { mutableStateOf(false) }
    val failedState = remember { mutableStateOf(false) }

    // Both flags are overwritten from verificationState on every recomposition. Because the state
    // holds one value, at most one dialog flag is true at a time.
    failedState.value = verificationState == VerificationState.VerificationFailed
    successState.value = verificationState == VerificationState.VerificationSucceeded

    // Both dialogs use the same width dimension and the same dismiss callback. Acknowledging
    // either result reports back through dialogAcknowledged.
    SuccessDialog(
        modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
        openDialog = successState,
        title = stringResource(id = R.string.Verified),
        text = stringResource(id = R.string.recovery_phrase_entered_verified),
        actionButton = stringResource(id = R.string.OK),
        dismiss = dialogAcknowledged
    )

    ErrorTypeDialog(
        modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
        openDialog = failedState,
        title = stringResource(id = R.string.incorrect),
        text = stringResource(id = R.string.recovery_phrase_incorrect),
        actionButton = stringResource(id = R.string.OK),
        dismiss = dialogAcknowledged
    )
}

/**
 * Renders one preview for each VerifyRecoveryPhraseScreenData the provider supplies. All callbacks
 * are no-ops, so only the layout for each state is shown.
 */
@Preview
@Composable
private fun PreviewVerifyRecoveryPhraseScreen(
    @PreviewParameter(VerifyRecoveryPhraseUiStateProvider::class)
    data: VerifyRecoveryPhraseScreenData
) {
    PreviewKeeperTheme {
        VerifyRecoveryPhraseScreen(
            uiState = data.uiState,
            recoveryPhrase = data.recoveryPhrase,
            verifyRecoveryPhrase = {},
            backClicked = {},
            dialogAcknowledged = {},
            verifyRecoveryPhraseDone = {},
        )
    }
}
