/*
 * Draws a master-password reset form from a ResetMasterPasswordUiState plus three caller-owned
 * MutableState<String> holders that the text fields write into directly. The state decides which
 * parts appear: a progress indicator, an error dialog, a success dialog and an optional
 * old-password field. The save button and the keyboard Done on the confirm field share one enabled
 * check, but the button calls onSaveClick while Done calls onSubmit.
 * ResetSettingsMasterPasswordTextField builds each masked field and maps hardware Enter and Tab to
 * a focus move or the Done action.
 */
package com.peldenia.android_apps.keeper.options

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.window.DialogProperties

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.ClickableOutlinedTextField
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.ProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperSecretVisualTransformation
import com.peldenia.android_apps.keeper.dialogs.InfoDialog
import com.peldenia.android_apps.keeper.dialogs.MessageDialog
import com.peldenia.android_apps.keeper.utilsui.customBottomInsetsAndImePadding

@Composable
fun ResetSettingsMasterPasswordScreen(
    state: ResetMasterPasswordUiState,
    masterPasswordState: MutableState<String>,
    newPasswordState: MutableState<String>,
    confirmPasswordState: MutableState<String>,
    onSubmit: () -> Unit,
    onSaveClick: () -> Unit,
    onErrorDismissed: (String?) -> Unit,
    onSuccessDismissed: () -> Unit,
) {
    // The indicator is drawn in addition to the form, not instead of it; disabling the fields and
    // the button is left to the other flags in state.
    if (state.showProgress) {
        ProgressIndicator()
    }

    // A null, empty or whitespace-only message shows no dialog; the OK callback receives the
    // message that was shown, and back press and outside taps are turned off in the properties
    // passed in.
    if (state.errorMessage.isNullOrBlank() == false) {
        MessageDialog(
            title = stringResource(R.string.Error),
            message = state.errorMessage,
            buttonText = stringResource(R.string.OK),
            onPositiveButtonClicked = { onErrorDismissed(state.errorMessage) },
            dialogProperties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        )
    }

    // If the caller leaves confirmMessage non-blank after onSuccessDismissed, this check passes
    // again and the dialog is drawn on the next recomposition.
    if (state.confirmMessage.isNullOrBlank() == false) {
        InfoDialog(
            title = stringResource(R.string.Success),
            message = state.confirmMessage,
            onDismiss = onSuccessDismissed,
            dialogProperties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        )
    }

    // Both the new and the confirm field must be non-blank on top of the state flag, so
    // saveButtonEnabled true with a filled new field and a confirm field of only spaces gives
    // false; the old-password field is not checked and the two values are not compared here.
    val saveButtonEnabledOverride =
        state.saveButtonEnabled && newPasswordState.value.isNotBlank() && confirmPasswordState.value.isNotBlank()

    val keeperSpacing = MaterialTheme.keeperPadding
    Column(
        modifier = Modifier
            .padding(keeperSpacing.contentPadding)
            .customBottomInsetsAndImePadding(),
        horizontalAlignment = Alignment.Start
    ) {
        // When hidden, masterPasswordState is still passed in but nothing here writes to it; when
        // shown, it keeps the default ImeAction, so a hardware Enter moves focus instead of
        // running its empty onDone.
        if (state.showOldPasswordField == true) {
            ResetSettingsMasterPasswordTextField(
                labelId = R.string.master_password,
                state = masterPasswordState,
                enabled = state.passwordFieldsEnabled,
                keyboardActions = KeyboardActions(
                    onDone = { }
                )
            )
        }

        // The default ImeAction means a hardware Enter here moves focus to the confirm field.
        ResetSettingsMasterPasswordTextField(
            labelId = R.string.Please_choose_master_password,
            state = newPasswordState,
            enabled = state.passwordFieldsEnabled,
            keyboardActions = KeyboardActions(
                onDone = { }
            )
        )

        // Only this field uses ImeAction.Done, so it is the only one where a hardware Enter runs
        // onDone instead of moving focus.
        ResetSettingsMasterPasswordTextField(
            labelId = R.string.graphics_re_enter_password,
            state = confirmPasswordState,
            enabled = state.passwordFieldsEnabled,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {
                    // Submit from the keyboard only when the save button would be enabled
                    if (saveButtonEnabledOverride) {
                        onSubmit()
                    }
                }
            )
        )

        // The weighted spacer takes the leftover height, pushing the button to the bottom of the
        // column.
        Spacer(modifier = Modifier.weight(1f))

        // Tapping calls onSaveClick, not onSubmit; both paths are gated by the same
        // saveButtonEnabledOverride.
        KeeperButton(
            onClick = onSaveClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = keeperSpacing.fieldSpacing),
            enabled = saveButtonEnabledOverride
        ) {
            KeeperButtonText(state.saveButtonText)
        }
    }
}

/**
 * Builds one masked password field bound to state and routes hardware Enter and Tab to either a
 * focus change or the field's Done action.
 */
@Composable
fun ResetSettingsMasterPasswordTextField(
    @StringRes labelId: Int,
    state: MutableState<String>,
    enabled: Boolean,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    val focusManager = LocalFocusManager.current
    // The transformation only changes how the text is drawn; the value written into state stays
    // the typed text.
    val visualTransformation = KeeperSecretVisualTransformation.rememberInstance()

    // Every edit goes straight into the caller's MutableState, so the parent's enabled check sees
    // the new text on its next recomposition.
    ClickableOutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.keeperPadding.fieldSpacing)
                .onKeyEvent {
                    // On key-down, a hardware Enter or Tab moves focus to the next field, except
                    // that Enter on a Done field runs its Done action; both key-down and key-up
                    // are reported as handled. Every other key is left to the field.
                    if (it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER ||
                        it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_TAB
                    ) {
                        // Acting only on key-down keeps one key press from firing twice, while the
                        // key-up is still reported as handled below.
                        if (it.type == KeyEventType.KeyDown) {
                            if (imeAction == ImeAction.Done &&
                                it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER
                            ) {
                                // The Done action gets an empty scope, so any
                                // defaultKeyboardAction call inside onDone does nothing.
                                keyboardActions.onDone?.invoke(object : KeyboardActionScope {
                                    override fun defaultKeyboardAction(imeAction: ImeAction) {}
                                })
                            } else {
                                // Tab always lands here, and Enter does too on any field whose
                                // imeAction is not Done.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                        return@onKeyEvent true
                    }
                    return@onKeyEvent false
                },
        enabled = enabled,
        label = { Text(text = stringResource(labelId)) },
        visualTransformation = visualTransformation,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = imeAction
            ),
        keyboardActions = keyboardActions
    )
}
