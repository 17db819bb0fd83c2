/*
 * Renders a form for creating a record with a title, login and password in the autofill flow.
 * Every field value is read from AutofillCreateRecordUiState, and every edit or click is passed
 * out through a callback, so the caller owns the data and must feed updated state back for typed
 * text to appear. AutofillCreateRecordScreen draws the progress dialog and a scaffold with the top
 * bar, then hands the state and callbacks to MainContent. MainContent lays out the fields and
 * buttons top to bottom and works out each button's enabled flag from the current field values.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.ProgressDialog
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog

@Composable
internal fun AutofillCreateRecordScreen(
    state: AutofillCreateRecordUiState,
    onGeneratePassword: () -> Unit,
    onTitleChange: (String) -> Unit,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSave: () -> Unit,
    onCopyPassword: () -> Unit,
    onBack: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    // The progress dialog is composed alongside the scaffold rather than in place of it, so the
    // form stays in the tree underneath while showProgress is true.
    if (state.showProgress) {
        ProgressDialog()
    }

    // paddingValues carries the space the top bar takes up; applying it to MainContent keeps the
    // first field from sitting under the bar.
    Scaffold(
        topBar = { AppBar(onBack = onBack) }
    ) { paddingValues ->
        MainContent(
            modifier = Modifier.padding(paddingValues),
            state = state,
            onGeneratePassword = onGeneratePassword,
            onTitleChange = onTitleChange,
            onLoginChange = onLoginChange,
            onPasswordChange = onPasswordChange,
            onSave = onSave,
            onCopyPassword = onCopyPassword,
            onErrorDismiss = onErrorDismiss,
        )
    }
}

@Composable
private fun MainContent(
    state: AutofillCreateRecordUiState,
    modifier: Modifier = Modifier,
    onGeneratePassword: () -> Unit,
    onTitleChange: (String) -> Unit,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSave: () -> Unit,
    onCopyPassword: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    // The content padding is applied before verticalScroll, so the padding stays fixed while only
    // the inner content scrolls.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(with(KeeperPadding) { MaterialTheme.keeperPadding.content })
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This sits first in the column, but it shows as a dialog, so it does not push the fields
        // down; it is composed only while state.error is non-null.
        ErrorDialog(
            error = state.error,
            onDismiss = onErrorDismiss,
        )

        TitleTextField(
            value = state.recordTitle,
            onValueChange = onTitleChange,
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_standard)))

        LoginTextField(
            value = state.recordLogin,
            onValueChange = onLoginChange,
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_standard)))

        PasswordFieldAndStrengthIndicator(
            passwordValue = state.recordPassword,
            passwordRating = state.passwordRating,
            onDiceClick = onGeneratePassword,
            onChange = onPasswordChange,
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_standard_xlarge)))

        // Takes up the remaining height so the buttons sit at the bottom.
        Spacer(Modifier.weight(1f))

        // Save is enabled only when all three fields hold some non-whitespace text; for example, a
        // title of "  " counts as blank and keeps the button disabled even when login and password
        // are filled.
        SaveButton(
            enabled = state.recordTitle.isNotBlank()
                && state.recordLogin.isNotBlank()
                && state.recordPassword.isNotBlank(),
            onClick = onSave,
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_standard)))

        // Copying checks only for a non-blank password, so it works before a title or login has
        // been entered.
        CopyButton(
            enabled = state.recordPassword.isNotBlank(),
            onClick = onCopyPassword,
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_standard_small)))
    }
}

@Composable
private fun AppBar(onBack: () -> Unit) {
    // The back icon is wrapped in an IconButton so that tapping it calls onBack passed down from
    // AutofillCreateRecordScreen.
    KeeperTopAppBar(
        title = { topAppBarTitle() },
        navigationIcon = {
            IconButton(
                onClick = onBack,
            ) {
                backIcon()
            }
        }
    )
}

@Composable
private fun ErrorDialog(
    error: AutofillCreateRecordError?,
    onDismiss: () -> Unit,
) {
    // The flag is overwritten from error on every recomposition, so it follows state.error rather
    // than keeping a value of its own.
    val showDialog = remember { mutableStateOf(false) }
    showDialog.value = error != null

    // Once the caller sets error back to null, this block skips ErrorTypeDialog entirely, so the
    // dialog disappears regardless of the flag.
    error?.let {
        // The title and message come from the error object itself, while the button label is a
        // fixed string resource.
        ErrorTypeDialog(
            modifier = Modifier.width(dimensionResource(id = R.dimen.account_recovery_phrase_dialog_width)),
            openDialog = showDialog,
            title = it.title,
            text = it.message,
            actionButton = stringResource(R.string.OK),
            dismiss = onDismiss,
        )
    }
}

@Composable
private fun LoginTextField(
    value: String,
    onValueChange: (String) -> Unit,
) {
    // This uses the same styling as TitleTextField: full width, bodyLarge text and the theme's
    // corner radius.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        textStyle = MaterialTheme.typography.bodyLarge,
        label = { usernameText() },
        shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.keeperDimens.cornerRadius }),
    )
}

@Composable
private fun TitleTextField(
    value: String,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        textStyle = MaterialTheme.typography.bodyLarge,
        label = { titleOverrideText() },
        shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.keeperDimens.cornerRadius }),
    )
}

@Composable
private fun CopyButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The button is full width to line up with SaveButton above it; whether it is enabled is
    // decided by MainContent.
    KeeperTextButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        enabled = enabled,
    ) {
        copyPasswordButton()
    }
}

@Composable
private fun SaveButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    KeeperButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        enabled = enabled,
    ) {
        saveButton()
    }
}
