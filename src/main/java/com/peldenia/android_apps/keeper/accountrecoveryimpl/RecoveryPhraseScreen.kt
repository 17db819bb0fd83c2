/*
 * Renders the account-recovery step where the user types a recovery phrase, shows an error dialog
 * and a progress state. The caller owns the phrase as a MutableState and the UI state. While
 * uiState.showProgress is true, the text field and the Next button are disabled. The Next button
 * is also disabled while the phrase is blank. The caller reacts through nextClicked, onDone from
 * the keyboard and acknowledgeError from the dialog.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.CircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperThemeM2
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogM2
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.util.Locale

/**
 * Public entry point; locale defaults to UserLocale.locale and is used only by the Next button.
 */
@Composable
fun RecoveryPhraseScreen(
    uiState: RecoveryPhraseUiState,
    recoveryPhrase: MutableState<String>,
    nextClicked: () -> Unit,
    acknowledgeError: () -> Unit,
    onDone: () -> Unit,
    locale: Locale = UserLocale.locale
) {
    // The same showProgress flag drives this wrapper and, inside MainContent, the disabled state
    // of the field and button.
    CircularProgress(uiState.showProgress) {
        MainContent(uiState, recoveryPhrase, nextClicked, acknowledgeError, onDone, locale)
    }
}

@Composable
private fun MainContent(
    uiState: RecoveryPhraseUiState,
    recoveryPhrase: MutableState<String>,
    nextClicked: () -> Unit,
    acknowledgeError: () -> Unit,
    onDone: () -> Unit,
    locale: Locale
) {
    // Spacers use theme paddings from KeeperPadding, so the vertical rhythm changes with the theme
    // rather than with fixed dp values.
    AccountRecoveryMainViewContainerM2 {
        // Placed first but draws nothing when there is no error, so the screen layout does not
        // shift when the dialog appears.
        ErrorDialog(recoveryPhraseError = uiState.recoveryPhraseError, acknowledgeError = acknowledgeError)

        AccountRecoveryKeeperLogoM2()
        Spacer(modifier = Modifier.height(MaterialTheme.padding.large))
        Title()
        Spacer(modifier = Modifier.height(MaterialTheme.padding.xLarge))
        Instructions()
        Spacer(modifier = Modifier.height(MaterialTheme.padding.large))
        RecoveryPhraseTextField(
            recoveryPhrase = recoveryPhrase,
            onDone = onDone,
            enabled = !uiState.showProgress
        )
        Spacer(modifier = Modifier.height(MaterialTheme.padding.large))
        AccountRecoveryAuthNextButtonM2(
            nextClicked = nextClicked,
            enabled = !uiState.showProgress && !recoveryPhrase.value.isBlank(),
            locale = locale
        )
        Spacer(modifier = Modifier.weight(1f))
        Copyright(copyright = uiState.copyright)
        Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))
    }
}

@Composable
private fun Title() {
    Text(text = stringResource(id = R.string.recovery_phrase), style = MaterialTheme.typography.h5)
}

@Composable
private fun Instructions() {
    Text(text = stringResource(id = R.string.forgot_password_recovery_phrase_info), style = MaterialTheme.typography.body1)
}

@Composable
private fun RecoveryPhraseTextField(
    recoveryPhrase: MutableState<String>,
    onDone: () -> Unit,
    enabled: Boolean
) {
    Text(
        text = stringResource(R.string.recovery_phrase),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.body1
    )
    Spacer(modifier = Modifier.height(MaterialTheme.padding.small))
    // Edits go straight into the caller's state, untrimmed; the field is multi-line with a fixed
    // 120dp height, and the IME Done action calls onDone.
    OutlinedTextField(
        value = recoveryPhrase.value,
        onValueChange = {
            recoveryPhrase.value = it
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        enabled = enabled,
        placeholder = { Text(text = stringResource(R.string.recovery_phrase)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = false,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.registration_corner_radius)),
        colors = AccountRecoveryOutlinedPasswordFieldColorsM2()
    )
}

@Composable
private fun Copyright(copyright: String) {
    Text(
        copyright,
        modifier = Modifier.padding(top = MaterialTheme.padding.standard),
        color = colorResource(R.color.reg_copyright)
    )
}

@Composable
private fun ErrorDialog(recoveryPhraseError: RecoveryPhraseError?, acknowledgeError: () -> Unit) {
    // Remembered state is needed because ErrorTypeDialogM2 takes a MutableState. It is overwritten
    // on every recomposition from the error's presence, so the dialog's visibility follows
    // uiState.
    val showDialog = remember { mutableStateOf(false) }
    showDialog.value = recoveryPhraseError != null
    // With no error, the flag has just been set false and nothing is drawn. A non-null error keeps
    // the dialog open until the caller clears it, typically from acknowledgeError.
    recoveryPhraseError ?: return

    ErrorTypeDialogM2(
        modifier = Modifier.width(dimensionResource(id = R.dimen.account_recovery_phrase_dialog_width)),
        openDialog = showDialog,
        title = recoveryPhraseError.title,
        text = recoveryPhraseError.message,
        actionButton = stringResource(id = R.string.OK),
        dismiss = acknowledgeError
    )
}

/**
 * The preview draws one screen per provider sample inside the registration theme, with no-op
 * callbacks and the default locale.
 */
@Composable
@Preview
private fun RecoveryPhraseScreenPreview(
    @PreviewParameter(RecoveryPhrasePreviewDataProvider::class) data: RecoveryPhrasePreviewData
) {
    PreviewKeeperThemeM2(
        themeOverride = R.style.Theme_Keeper_M2_Registration
    ) {
        RecoveryPhraseScreen(
            uiState = data.uiState,
            recoveryPhrase = data.recoveryPhrase,
            nextClicked = {},
            acknowledgeError = {},
            onDone = {}
        )
    }
}
