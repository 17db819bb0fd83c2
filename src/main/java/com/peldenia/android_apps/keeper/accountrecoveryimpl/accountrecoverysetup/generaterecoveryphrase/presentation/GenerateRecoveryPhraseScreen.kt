/*
 * Renders the account recovery screen that shows a generated recovery phrase and lets the user
 * copy it, download it, confirm it is written down and save it. GenerateRecoveryPhraseScreen takes
 * a GenerateRecoveryKeyUiState and a set of callbacks and hands them down to private composables.
 * Those composables only read the state and report user actions upward through the callbacks. The
 * fields read are showProgress, displaySetNewPassPhraseWarning, errorMessage, recoveryKey and
 * saveEnabled. Both dialogs copy a state value into local mutable state on each recomposition,
 * while the written-down checkbox keeps its own saved state and never reads uiState.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperCheckbox
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.buttonColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCardBasic
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog

@Composable
internal fun GenerateRecoveryPhraseScreen(
    uiState: GenerateRecoveryKeyUiState,
    closeClicked: () -> Unit,
    keyWrittenDown: (Boolean) -> Unit,
    copyClicked: () -> Unit,
    downloadClicked: () -> Unit,
    setRecoveryPhraseClicked: () -> Unit,
    newPassPhraseWarningAcknowledged: () -> Unit,
    newPassPhraseWarningCanceled: () -> Unit
) {
    // The progress indicator is composed in addition to the screen, not instead of it, so the
    // Scaffold below is still built while showProgress is true.
    if (uiState.showProgress) {
        KeeperModalCircularProgress()
    }
    // innerPadding from the Scaffold is passed down as the content modifier, which keeps the
    // scrolling column clear of the top app bar.
    Scaffold(topBar = { CenteredAppBar(closeClicked) }) { innerPadding ->
        MainContent(
            uiState,
            keyWrittenDown,
            copyClicked,
            downloadClicked,
            setRecoveryPhraseClicked,
            newPassPhraseWarningAcknowledged,
            newPassPhraseWarningCanceled,
            Modifier.padding(innerPadding)
        )
    }
}

@Composable
private fun CenteredAppBar(closeClicked: () -> Unit) {
    CenterAlignedTopAppBar(
        title = { Text(stringResource(R.string.account_recovery)) },
        navigationIcon = {
            IconButton(onClick = closeClicked) {
                CloseButton()
            }
        }
    )
}

@Composable
private fun CloseButton() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.close)
    )
}

@Composable
private fun MainContent(
    uiState: GenerateRecoveryKeyUiState,
    keyWrittenDown: (Boolean) -> Unit,
    copyClicked: () -> Unit,
    downloadClicked: () -> Unit,
    setRecoveryPhraseClicked: () -> Unit,
    newPassPhraseWarningAcknowledged: () -> Unit,
    newPassPhraseWarningCanceled: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier order matters: verticalScroll wraps the whole column, and the standard padding
    // is applied inside the scrolled area, so the padding scrolls with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(MaterialTheme.padding.standard)
    ) {
        // Both dialogs are called first in the column, but they take their visibility from the
        // uiState values passed in, not from where they sit in the layout.
        NewPassphraseWarningDialog(
            uiState.displaySetNewPassPhraseWarning,
            newPassPhraseWarningAcknowledged,
            newPassPhraseWarningCanceled
        )
        // A null errorMessage means no error dialog is composed at all.
        ErrorDialog(uiState.errorMessage)
        Instructions()
        Spacer(Modifier.height(MaterialTheme.padding.large))
        Text(
            text = stringResource(R.string.recovery_phrase_24_word),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(MaterialTheme.padding.xSmall))
        // The whole phrase is shown as one string in a single Text, so any line breaks come from
        // the string itself or from wrapping.
        RecoveryKey(uiState.recoveryKey)
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        CopyAndDownloadRow(copyClicked, downloadClicked)
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        WriteItDownWarning()
        Spacer(Modifier.height(MaterialTheme.padding.large))
        // The checkbox only reports its value through keyWrittenDown. Whether the Save button
        // becomes enabled depends entirely on saveEnabled in the next uiState.
        WrittenItDownCheckmark(keyWrittenDown)
        Spacer(Modifier.weight(1f))
        // Save is enabled or disabled only from uiState.saveEnabled, with no local check on the
        // checkbox.
        SaveButton(setRecoveryPhraseClicked, uiState.saveEnabled)
    }
}

@Composable
private fun Instructions() {
    Text(
        text = stringResource(R.string.recovery_phrase_generated_info),
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun RecoveryKey(recoveryKey: String) {
    KeeperOutlinedCardBasic(
        modifier = Modifier.fillMaxWidth(),
        borderColor = MaterialTheme.colorScheme.outlineVariant
    ) {
        // This font family is used only for the phrase text, so the rest of the screen keeps the
        // theme typography.
        val family = FontFamily(Font(R.font.pt_mono_regular))
        Text(
            text = recoveryKey,
            modifier = Modifier.padding(MaterialTheme.padding.standard),
            color = MaterialTheme.colorScheme.tertiary,
            fontWeight = FontWeight.W700,
            fontFamily = family,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun RowScope.ExpandingButton(
    text: String,
    icon: Painter,
    onClick: () -> Unit
) {
    // weight(1f) splits the row space left after the spacer equally between the ExpandingButtons.
    // For example, in a 400-wide row with an 8-wide spacer, each of the two buttons gets 196.
    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
        KeeperButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            colors = MaterialTheme.colorScheme.buttonColors.tertiary
        ) {
            // The icon's contentDescription repeats the button label, so accessibility services
            // announce the label for the icon as well.
            Icon(
                painter = icon,
                contentDescription = text,
                modifier = Modifier.size(MaterialTheme.dimens.iconSize)
            )
            // Limiting the label to one line with an ellipsis truncates long translations instead
            // of making one button taller than the other.
            KeeperButtonText(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

@Composable
private fun CopyAndDownloadRow(copyClicked: () -> Unit, downloadClicked: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ExpandingButton(
            stringResource(id = R.string.Copy),
            painterResource(R.drawable.ic_content_copy_black_24dp),
            copyClicked
        )
        // The gap between Copy and Download is taken before the weighted split, so both buttons
        // stay equal in width.
        Spacer(Modifier.width(MaterialTheme.padding.small))
        ExpandingButton(
            stringResource(id = R.string.files_download),
            painterResource(R.drawable.download_48dp),
            downloadClicked
        )
    }
}

@Composable
private fun WriteItDownWarning() {
    KeeperOutlinedCard(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colorScheme.errorContainer
    ) {
        Text(
            text = stringResource(id = com.peldenia.android_apps.keeper.common.R.string.important_action_cant_be_undone),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun WrittenItDownCheckmark(keyWrittenDown: (Boolean) -> Unit) {
    // Checked state is kept with rememberSaveable and is never read from uiState. It survives
    // activity recreation, so the box keeps matching the last value sent through keyWrittenDown.
    val checkedState = rememberSaveable { mutableStateOf(false) }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turning off minimum interactive size enforcement stops the checkbox from being padded
        // out to the minimum touch target, so it lines up with the label text.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // The local state is updated before the callback runs, so the box shows the new value
            // even if the caller ignores it.
            KeeperCheckbox(
                checked = checkedState.value,
                onCheckedChange = {
                    checkedState.value = it
                    keyWrittenDown(it)
                },
                modifier = Modifier.padding(end = MaterialTheme.padding.small)
            )
        }
        Text(
            text = stringResource(R.string.stored_recovery_phrase),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun SaveButton(onClick: () -> Unit, enabled: Boolean) {
    KeeperButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        enabled = enabled
    ) {
        Text(stringResource(com.peldenia.android_apps.keeper.common.R.string.Save))
    }
}

@Composable
private fun NewPassphraseWarningDialog(
    displaySetNewPassPhraseWarning: Boolean,
    newPassPhraseWarningAcknowledged: () -> Unit,
    newPassPhraseWarningCanceled: () -> Unit
) {
    // The remembered state is overwritten from displaySetNewPassPhraseWarning on every
    // recomposition, so the flag in uiState is the real source of visibility.
    val openNewPassphraseWarningDialog = remember { mutableStateOf(false) }
    // If the dialog sets this to false and the flag is still true at the next recomposition, the
    // dialog opens again. The caller must clear the flag in uiState after either callback.
    openNewPassphraseWarningDialog.value = displaySetNewPassPhraseWarning
    ConfirmTypeDialog(
        modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
        openDialog = openNewPassphraseWarningDialog,
        title = stringResource(id = R.string.set_new_recovery_phrase),
        text = {
            Text(
                text = stringResource(id = R.string.recovery_phrase_replace_warning),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        actionButton = stringResource(id = R.string.set_new_phrase).uppercase(),
        action = {
            openNewPassphraseWarningDialog.value = false
            newPassPhraseWarningAcknowledged()
        },
        cancelButton = stringResource(id = R.string.Cancel).uppercase(),
        cancel = {
            openNewPassphraseWarningDialog.value = false
            newPassPhraseWarningCanceled()
        }
    )
}

@Composable
private fun ErrorDialog(errorMessage: String?) {
    // The same mirroring pattern as the warning dialog: openDialog is reset from errorMessage on
    // every recomposition.
    val openDialog = remember { mutableStateOf(false) }
    openDialog.value = errorMessage != null
    // let gives a non-null message to ErrorTypeDialog. Dismissing only sets local state, so the
    // dialog returns on the next recomposition while uiState still holds the same errorMessage.
    errorMessage?.let {
        ErrorTypeDialog(
            modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
            openDialog = openDialog,
            title = stringResource(id = R.string.Error),
            actionButton = stringResource(id = R.string.OK),
            text = errorMessage,
            dismiss = { openDialog.value = false }
        )
    }
}

/**
 * One preview is rendered for each state supplied by GenerateRecoveryKeyUiStateProvider. All
 * callbacks are empty, so taps in the preview change nothing except the checkbox's local state.
 */
@Preview
@Composable
private fun GenerateRecoveryKeyScreenPreview(
    @PreviewParameter(GenerateRecoveryKeyUiStateProvider::class) state: GenerateRecoveryKeyUiState
) {
    PreviewKeeperTheme {
        GenerateRecoveryPhraseScreen(
            state,
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
