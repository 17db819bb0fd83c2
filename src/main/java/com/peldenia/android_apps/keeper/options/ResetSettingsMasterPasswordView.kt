/*
 * Shows a password-reset form: an optional old master password field, a new password field, a
 * confirm field and a save button, all in one centred column. Callers own the state: each field
 * reads and writes a MutableState it is handed, and the save button and the Done action call the
 * lambdas they are given. The status state is the one input that locks the form. While a reset is
 * begun, every field and the button are disabled and the button shows a loading label. The two
 * previews render the form with and without the old password field.
 */
package com.peldenia.android_apps.keeper.options

import android.view.KeyEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetBegun

/**
 * Builds one masked password field bound to the given MutableState, so every keystroke is written
 * back to the caller's state. It uses the password keyboard type. By default the IME action is
 * Next and no keyboard actions are set, so a field only ends the form when the caller passes Done
 * along with an onDone action.
 */
@Composable
private fun ResetSettingsMasterPasswordOutlinedField(
    labelResId: Int,
    fieldValue: MutableState<String>,
    enabled: Boolean,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The focus manager is read during composition so the key handler below can move focus to the
    // next field without looking it up for each key event.
    val focusManager = LocalFocusManager.current
    OutlinedTextField(
        value = fieldValue.value,
        onValueChange = { fieldValue.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = with(KeeperPadding) { MaterialTheme.padding.large })
            // capture the new line character and force focus to the next field
            .onPreviewKeyEvent {
                // Returning true consumes Enter and Tab so the field, which is not single-line,
                // never receives them; every other key returns false and reaches the field as
                // usual. Only the key-down acts: a hardware Enter on the confirm field runs its
                // Done action, and any other Enter or Tab moves focus.
                when (it.nativeKeyEvent.keyCode) {
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_TAB -> {
                        if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                            if (imeAction == ImeAction.Done && it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                                // This scope's defaultKeyboardAction does nothing, so onDone runs
                                // only the caller's lambda and no default IME behaviour follows a
                                // hardware Enter.
                                keyboardActions.onDone?.invoke(object : KeyboardActionScope {
                                    override fun defaultKeyboardAction(imeAction: ImeAction) {}
                                })
                            } else {
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                        true
                    }
                    else -> false
                }
            },
        enabled = enabled,
        label = { Text(stringResource(labelResId)) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = imeAction
        ),
        keyboardActions = keyboardActions
    )
}

/**
 * Lays out the reset form from state the caller owns and keeps. The three MutableStates are
 * changed here only by user typing. The status is only read, never written. saveClick is tied to
 * the button and onDoneClick to the confirm field's Done action, so a caller wanting both paths to
 * save must pass the same work to each.
 */
@Composable
fun ResetSettingsMasterPasswordView(
    showOldPasswordField: Boolean,
    oldPassword: MutableState<String>,
    newPassword: MutableState<String>,
    confirmNewPassword: MutableState<String>,
    statusState: State<ResetMasterPasswordStatus>,
    onDoneClick: () -> Unit,
    saveClick: () -> Unit,
) {
    // Only PasswordResetBegun locks the form. Any other status value leaves every field and the
    // button enabled and keeps the Save label.
    val isResetBegun = statusState.value is PasswordResetBegun
    val buttonText = if (isResetBegun) {
        stringResource(id = R.string.PwdVC_loading)
    } else {
        stringResource(id = R.string.Save)
    }
    Column(
        modifier = Modifier
            .padding(with(KeeperPadding) { MaterialTheme.padding.standard }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the flag is false the oldPassword state is still taken but never read or shown, and
        // the new password field becomes the first one in the column.
        if (showOldPasswordField) {
            ResetSettingsMasterPasswordOutlinedField(
                R.string.master_password,
                fieldValue = oldPassword,
                enabled = !isResetBegun
            )
        }
        ResetSettingsMasterPasswordOutlinedField(
            R.string.Please_choose_master_password,
            fieldValue = newPassword,
            enabled = !isResetBegun
        )
        // Only this field uses Done. A soft-keyboard Done or a hardware Enter here calls
        // onDoneClick, while Enter or Tab in the fields above just moves focus down.
        ResetSettingsMasterPasswordOutlinedField(
            R.string.graphics_re_enter_password,
            fieldValue = confirmNewPassword,
            enabled = !isResetBegun,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {
                    onDoneClick()
                }
            )
        )

        // The weighted spacer takes up the column's leftover height, pushing the button to the
        // bottom, below the fields.
        Spacer(Modifier.fillMaxWidth().weight(1f))
        KeeperButton(
            onClick = { saveClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = with(KeeperPadding) { MaterialTheme.padding.large }),
            enabled = !isResetBegun
        ) {
            KeeperButtonText(buttonText)
        }
    }
}

/**
 * Uses StatusNone, so the preview shows all three fields enabled and the Save label. The new and
 * confirm values match.
 */
@Preview
@Composable
private fun Preview() {
    val oldPassword = mutableStateOf("old_password")
    val newPassword = mutableStateOf("new_password")
    val confirmNewPassword = mutableStateOf("new_password")
    val statusState = mutableStateOf<ResetMasterPasswordStatus>(ResetMasterPasswordStatus.StatusNone)
    PreviewKeeperTheme {
        ResetSettingsMasterPasswordView(
            showOldPasswordField = true,
            oldPassword = oldPassword,
            newPassword = newPassword,
            confirmNewPassword = confirmNewPassword,
            statusState = statusState,
            onDoneClick = {},
            saveClick = {}
        )
    }
}

/**
 * Same data as the first preview with the flag off, so only the new and confirm fields appear
 * above the button.
 */
@Preview
@Composable
private fun PreviewHideOldPasswordField() {
    val oldPassword = mutableStateOf("old_password")
    val newPassword = mutableStateOf("new_password")
    val confirmNewPassword = mutableStateOf("new_password")
    val statusState = mutableStateOf<ResetMasterPasswordStatus>(ResetMasterPasswordStatus.StatusNone)
    PreviewKeeperTheme {
        ResetSettingsMasterPasswordView(
            showOldPasswordField = false,
            oldPassword = oldPassword,
            newPassword = newPassword,
            confirmNewPassword = confirmNewPassword,
            statusState = statusState,
            onDoneClick = {},
            saveClick = {}
        )
    }
}
