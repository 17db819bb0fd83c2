/*
 * Shows a form for creating a record with a title, login and password, driven entirely by an
 * AutofillCreateRecordUiState and callbacks. Each field reports edits through its callback and
 * displays whatever the state holds, so the screen keeps no field values of its own. The save
 * button is enabled only when all three fields are non-blank, and the copy button only when the
 * password is non-blank. A non-null error in the state opens a modal dialog, and a progress
 * indicator is composed whenever showProgress is set.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ModalAlertDialog

/**
 * Public entry point: it places the progress indicator and a scaffold with a back-navigation bar,
 * then hands the scaffold's inner padding and every callback except backClicked to MainContent.
 */
@Composable
fun AutofillCreateRecordScreen(
    uiState: AutofillCreateRecordUiState,
    diceClicked: () -> Unit,
    onRecordTitleChanged: (String) -> Unit,
    onRecordLoginChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    saveAndFillClicked: () -> Unit,
    copyClicked: () -> Unit,
    backClicked: () -> Unit,
    errorAcknowledged: () -> Unit): Unit {
    // Progress is emitted next to the Scaffold rather than instead of it, so the form stays
    // composed while work is running.
    if (uiState.showProgress) {
        Progress()
    }
    Scaffold(
        topBar = { AppBar(backClicked) }
    ) { paddingValues ->
        MainContent(
            uiState,
            Modifier.padding(paddingValues),
            diceClicked,
            onRecordTitleChanged,
            onRecordLoginChanged,
            onPasswordChanged,
            saveAndFillClicked,
            copyClicked,
            errorAcknowledged
        )
    }
}

@Composable
private fun AppBar(
    onBackClicked: () -> Unit): Unit {
    KeeperTopAppBar(
        title = { Text(stringResource(R.string.create_record)) },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}

/**
 * Lays out a single scrolling column with the error dialog, the three inputs, the save button and
 * the copy button, and derives each button's enabled flag from the current state.
 */
@Composable
private fun MainContent(
    state: AutofillCreateRecordUiState,
    modifier: Modifier = Modifier,
    diceClicked: () -> Unit,
    onRecordTitleChanged: (String) -> Unit,
    onRecordLoginChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    saveAndFillClicked: () -> Unit,
    copyClicked: () -> Unit,
    errorAcknowledged: () -> Unit): Unit {
    // The theme padding is applied before verticalScroll, so the content scrolls inside the padded
    // area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(with(KeeperPadding) { MaterialTheme.padding.medium })
            .verticalScroll(rememberScrollState())
    ) {
        // ErrorDialog emits nothing while state.error is null, so it takes up no space in the
        // column.
        ErrorDialog(state.error, errorAcknowledged)
        TitleTextField(state.recordTitle, onRecordTitleChanged)
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))
        LoginTextField(state.recordLogin, onRecordLoginChanged)
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))
        // The strength rating comes from the state alongside the password, and the dice callback
        // is passed straight through to the password field.
        PasswordFieldAndStrengthIndicator(
            state.recordPassword,
            state.passwordRating,
            diceClicked,
            onPasswordChanged
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard_xlarge)))
        // Pushes the buttons to the bottom of the screen
        Spacer(Modifier.weight(1f))
        // isBlank treats whitespace as empty: for title "Mail", login "me" and password "   ", the
        // third check fails and the button is disabled.
        SaveButton(
            !state.recordTitle.isBlank()
                    && !state.recordLogin.isBlank()
                    && !state.recordPassword.isBlank(),
            saveAndFillClicked
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))
        // Copying depends only on the password, so it can be enabled while the title or login is
        // still blank.
        CopyButton(!state.recordPassword.isBlank(), copyClicked)
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard_small)))
    }
}

@Composable
private fun TitleTextField(value: String, onValueChange: (String) -> Unit): Unit {
    val style = MaterialTheme.typography.bodyLarge
    val modifier = Modifier.fillMaxWidth()
    // The corner radius is read from the KeeperDimens theme extension, which keeps this field's
    // outline in step with LoginTextField.
    val shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens.cornerRadius })
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = style,
        label = { Text(stringResource(R.string.title)) },
        shape = shape
    )
}

@Composable
private fun LoginTextField(value: String, onValueChange: (String) -> Unit): Unit {
    val style = MaterialTheme.typography.bodyLarge
    val modifier = Modifier.fillMaxWidth()
    val shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens.cornerRadius })
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = style,
        label = { Text(stringResource(R.string.login)) },
        shape = shape
    )
}

@Composable
private fun SaveButton(enabled: Boolean, onClick: () -> Unit): Unit {
    KeeperButton(onClick, Modifier.fillMaxWidth(), enabled) {
        Text(stringResource(R.string.save_and_fill))
    }
}

@Composable
private fun CopyButton(enabled: Boolean, onClick: () -> Unit): Unit {
    KeeperSecondaryButton(onClick, Modifier.fillMaxWidth(), enabled) {
        Text(stringResource(R.string.copy_password))
    }
}

@Composable
private fun ErrorDialog(
    error: AutofillCreateRecordError?,
    onDismiss: () -> Unit): Unit {
    // The remembered flag is reassigned from error on every recomposition of this function, so
    // uiState.error, not the remembered value, decides whether the dialog is shown.
    val showDialog = remember { mutableStateOf(false) }
    showDialog.value = error != null
    // The flag is set to false before this return, so a cleared error leaves the state hidden and
    // composes no dialog.
    if (error == null) {
        return
    }
    // The title and message come from the error object, and onDismiss is the screen's
    // errorAcknowledged callback, which is expected to clear the error in the state.
    ModalAlertDialog(
        Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
        showDialog,
        error.title,
        error.message,
        stringResource(R.string.OK),
        onDismiss
    )
}
