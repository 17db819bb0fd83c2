/*
 * Shows a modal dialog where the user types an OTP secret key, holding the text in a caller-owned
 * MutableState and filtering each keystroke before storing it. OK is enabled only while the stored
 * text is non-blank, the error text comes from the passed UI state, and both buttons go straight
 * to the caller.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.dialogs.TextInputModalDialog
import com.peldenia.android_apps.keeper.otpimpl.R

@Composable
fun EnterOtpSecretKeyScreen(
    uiState: EnterOtpSecretKeyUiState,
    secretKeyInput: MutableState<String>,
    onOkClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    allowedChars: Set<Char>
) {
    TextInputModalDialog(
        title = stringResource(R.string.ext_enter_secret_key),
        message = null,
        inputText = secretKeyInput.value,
        inputLabel = stringResource(R.string.secret_key),
        warningIcon = R.drawable.ic_info_outline_black_24dp,
        warningIconColor = MaterialTheme.colorScheme.error,
        positiveButtonText = stringResource(R.string.OK),
        negativeButtonText = stringResource(R.string.Cancel),
        onCancelClicked = onCancelClicked,
        onOkClicked = onOkClicked,
        positiveButtonEnabled = secretKeyInput.value.isNotBlank(),
        onInputTextChange = { filterSecretKeyInput(secretKeyInput, allowedChars, it) },
        inputErrorMessage = uiState.errorMessage
    )
}

private fun filterSecretKeyInput(secretKeyInput: MutableState<String>, allowedChars: Set<Char>, input: String) {
    val trimmedInput = input.trim()
    secretKeyInput.value = buildString {
        for (char in trimmedInput) {
            // Membership is tested on the uppercase form but the original char is kept, so with
            // base32 chars " ab3-" becomes "ab3".
            if (allowedChars.contains(char.uppercaseChar())) {
                append(char)
            }
        }
    }
}
