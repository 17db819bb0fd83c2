/*
 * Draws a form for changing the master password: a title bar, a message, three masked password
 * fields, a help line and Submit and Cancel buttons. The form keeps no values of its own. Every
 * value comes from ChangeMasterPasswordUiState, and every edit or click goes back to the caller
 * through a callback, so a field changes only when the caller sends a new state.
 * ChangeMasterPasswordScreen builds the page and hands the fields to PasswordFields and the
 * buttons to ChangeMasterPasswordButtons. A single validationError in the state decides which
 * field, if any, shows an error.
 */
package com.peldenia.android_apps.keeper.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.KeeperTextField
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.supportingText
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperSecretVisualTransformation

/**
 * The opt-in for ExperimentalLayoutApi is there because the layout below calls
 * consumeWindowInsets.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChangeMasterPasswordScreen(
    uiState: ChangeMasterPasswordUiState,
    onCurrentPasswordChange: (String) -> Unit,
    onNewPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onImeSubmit: () -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit
) {

    // The scroll state is remembered, so the scroll position stays the same across recompositions,
    // including the ones each keystroke causes.
    val scrollState = rememberScrollState()

    // Progress wraps the whole Scaffold, so showProgress covers the form and both buttons.
    Progress(uiState.showProgress) {
        // The Scaffold padding values are applied to the column and then consumed, so
        // safeDrawingPadding adds only the insets the Scaffold has not already covered.
        Scaffold(topBar = {
            KeeperTopAppBar(
                title = {
                    KeeperTopAppBarTitleText(uiState.title)
                })
        }) { values ->
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(values)
                    .consumeWindowInsets(values)
                    .safeDrawingPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The inner column scrolls, so the form and buttons can still be reached when they
                // are taller than the space left, for example while the keyboard is open.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = KeeperPadding.forTheme(MaterialTheme).contentPadding)
                        .verticalScroll(scrollState)
                ) {
                    Text(
                        text = uiState.message, modifier = Modifier
                            .padding(top = KeeperPadding.forTheme(MaterialTheme).itemSpacing),
                        style = MaterialTheme.typography.bodyLarge
                    )

                    // PasswordFields gets the whole state, because it needs both the field values
                    // and the validation error to choose which field shows the error.
                    PasswordFields(uiState, onCurrentPasswordChange, onNewPasswordChange, onConfirmPasswordChange, onImeSubmit)

                    // The help line spans the full width and is centred, and it sits between the
                    // fields and the buttons.
                    Text(stringResource(R.string.need_assistance_email), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)

                    Spacer(Modifier.weight(1f))

                    // The buttons come last in the scrolling column, so they scroll together with
                    // the form.
                    ChangeMasterPasswordButtons(onSubmit, onCancel)
                }
            }
        }
    }
}

/**
 * Shows the three password fields in a column spaced by itemSpacing. Each field reports changes
 * through its own callback, and each field can show an error.
 */
@Composable
fun PasswordFields(
    uiState: ChangeMasterPasswordUiState,
    onCurrentPasswordChange: (String) -> Unit,
    onNewPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onImeSubmit: () -> Unit
) {
    // The state holds only one validationError, so at most one of these three flags is true, and a
    // null error leaves all three false. For example, an error with uiField NewPassword sets only
    // newError, so only the middle field turns red and shows the message.
    val currentError = uiState.validationError?.uiField == UiField.CurrentPassword
    val newError = uiState.validationError?.uiField == UiField.NewPassword
    val confirmError = uiState.validationError?.uiField == UiField.ConfirmNewPassword

    Column(
        modifier = Modifier.padding(
            start = 0.dp,
            top = KeeperPadding.forTheme(MaterialTheme).contentPadding,
            end = 0.dp,
            bottom = KeeperPadding.forTheme(MaterialTheme).itemSpacing
        ), verticalArrangement = Arrangement.spacedBy(KeeperPadding.forTheme(MaterialTheme).itemSpacing)
    ) {
        // The field uses the Next IME action and gives it no onNext handler, so the keyboard does
        // its default next-field move.
        KeeperTextField(value = uiState.currentPassword,
            onValueChange = onCurrentPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text("Current password")
            },
            supportingText = {
                if (currentError) {
                    // The empty-string fallback only satisfies the nullable type. currentError is
                    // true only when validationError is not null.
                    supportingText(
                        errorText = uiState.validationError?.message ?: ""
                    )
                }
            },
            isError = currentError,
            visualTransformation = KeeperSecretVisualTransformation.create(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onDone = {
            })
        )
        // This field adds smallSpacing above itself, on top of the spacing the column already puts
        // between its children.
        KeeperTextField(value = uiState.newPassword,
            onValueChange = onNewPasswordChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = KeeperPadding.forTheme(MaterialTheme).smallSpacing),
            label = {
                Text("New password")
            },
            supportingText = {
                if (newError) {
                    supportingText(
                        errorText = uiState.validationError?.message ?: ""
                    )
                }
            },
            isError = newError,
            visualTransformation = KeeperSecretVisualTransformation.create(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onDone = {
            })
        )
        // The last field uses Done, and its onDone calls onImeSubmit. This lets the keyboard
        // submit the form through its own callback, separate from the Submit button.
        KeeperTextField(value = uiState.confirmPassword,
            onValueChange = onConfirmPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text("Confirm new password")
            },
            supportingText = {
                if (confirmError) {
                    supportingText(
                        errorText = uiState.validationError?.message ?: ""
                    )
                }
            },
            isError = confirmError,
            visualTransformation = KeeperSecretVisualTransformation.create(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onImeSubmit() })
        )
    }
}

/**
 * Places the Submit button over the Cancel button, with fixed spacers of 24dp above and 12dp
 * below. Each button only forwards its click to the callback it was given.
 */
@Composable
fun ChangeMasterPasswordButtons(onSubmit: () -> Unit, onCancel: () -> Unit) {
    Spacer(
        Modifier
            .height(24.dp)
    )
    // The bottom padding of contentPadding is the gap between Submit and Cancel.
    KeeperButton(
        onClick = onSubmit,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = KeeperPadding.forTheme(MaterialTheme).contentPadding),
        content = {
            Text("Submit")
        }
    )
    // Cancel has no padding of its own; the 12dp spacer after it keeps it off the bottom edge.
    KeeperSecondaryButton(
        onClick = onCancel,
        modifier = Modifier.fillMaxWidth(),
        content = {
            Text("Cancel")
        }
    )

    Spacer(
        Modifier
            .height(12.dp)
    )
}
