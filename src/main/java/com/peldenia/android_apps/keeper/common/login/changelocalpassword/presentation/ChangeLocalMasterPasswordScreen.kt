/*
 * Shows a screen that asks for the master password, with a title bar, an explanatory text, a
 * password field with a show/hide toggle, a login button, and error or success dialogs. Nothing
 * here holds state. Everything shown comes from ChangeLocalMasterPasswordViewState, and every user
 * action goes straight out through the callbacks. So typing, toggling visibility or dismissing a
 * dialog only changes the screen after the caller sends a new state.
 * ChangeLocalMasterPasswordScreen builds the layout and hands the field's state and callbacks to
 * PasswordField, which picks the icon and text transformation from maskPassword.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperTextField
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.compose.visualtransformation.ColoredCharacterTypeVisualTransformation
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperSecretVisualTransformation
import com.peldenia.android_apps.keeper.dialogs.OneButtonModalDialog

/**
 * Takes seven callbacks and no other inputs besides state, so any new user action needs a new
 * callback parameter here and a matching value or flag in the view state.
 */
@Composable
fun ChangeLocalMasterPasswordScreen(
    state: ChangeLocalMasterPasswordViewState,
    onPasswordChange: (String) -> Unit,
    onDone: () -> Unit,
    onVisibilityToggle: () -> Unit,
    onLoginClick: () -> Unit,
    onErrorDismiss: () -> Unit,
    onSuccessDismiss: () -> Unit
) {
    // The scroll position is remembered at the top of the screen, outside Progress and Scaffold,
    // so it survives recompositions caused by each keystroke or state change.
    val scrollState = rememberScrollState()
    // Progress gets showProgressBar and wraps the whole Scaffold, so the top bar is inside it too.
    Progress(showProgress = state.showProgressBar) {
        Scaffold(
            topBar = {
                KeeperTopAppBar(
                    title = {
                        KeeperTopAppBarTitleText(
                            text = stringResource(R.string.master_password)
                        )
                    }
                )
            }
        ) { paddingValues ->
            val padding = KeeperPadding.forTheme(MaterialTheme)
            // Scaffold's paddingValues are applied first so content starts below the top bar, then
            // the theme spacing is added on top. No bottom padding is set here because the login
            // button adds its own.
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .padding(
                        start = padding.medium,
                        top = padding.medium,
                        end = padding.medium
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier) {
                    // errorDialog arrives with its title, message and button text already filled
                    // in. A null value means no error dialog.
                    state.errorDialog?.let {
                        // onConfirm only reports the dismissal. The dialog stays composed until
                        // the caller sends a state whose errorDialog is null.
                        OneButtonModalDialog(
                            title = it.title,
                            message = it.message,
                            confirmText = it.buttonText,
                            onConfirm = onErrorDismiss
                        )
                    }

                    // This check is separate from the errorDialog one. If a state has both
                    // errorDialog set and isSuccess true, both dialogs are composed together.
                    if (state.isSuccess) {
                        // The success texts come from fixed resources, unlike the error dialog,
                        // whose texts come from state.
                        OneButtonModalDialog(
                            title = stringResource(R.string.Success),
                            message = stringResource(R.string.KeeperProfile_masterPasswordSet),
                            confirmText = stringResource(R.string.OK),
                            onConfirm = onSuccessDismiss
                        )
                    }
                    // Placing verticalScroll inside this Column keeps the text, field and button
                    // scrollable when the keyboard or a small screen leaves too little height.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(top = padding.small)
                            .verticalScroll(scrollState)
                    ) {
                        // This text is always shown, whatever the state says.
                        Text(
                            text = stringResource(R.string.KeeperProfile_wrongPassword),
                            modifier = Modifier.padding(bottom = padding.xSmall),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The arguments are positional, so their order must match PasswordField's
                        // parameters: state, change, done, toggle.
                        PasswordField(
                            state,
                            onPasswordChange,
                            onDone,
                            onVisibilityToggle
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Only this button is gated by loginButtonEnabled. The keyboard Done action
                        // calls onDone whatever that flag is.
                        KeeperButton(
                            onClick = onLoginClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = padding.medium),
                            enabled = state.loginButtonEnabled,
                            content = {
                                KeeperButtonText(stringResource(R.string.login))
                            }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PasswordField(
    state: ChangeLocalMasterPasswordViewState,
    onPasswordChange: (String) -> Unit,
    onDone: () -> Unit,
    onVisibilityToggle: () -> Unit
) {
    // When the password is masked, the plain visibility icon is shown. When it is revealed, the
    // crossed-out one is shown. Tapping either calls onVisibilityToggle.
    val iconResId = if (state.maskPassword) {
        R.drawable.ic_visibility_white_24dp
    } else {
        R.drawable.ic_visibility_off_white_24dp
    }
    // The transformation only changes how the text is drawn. state.password and the strings passed
    // to onPasswordChange are always the raw characters typed.
    val visualTransformation = if (state.maskPassword) {
        KeeperSecretVisualTransformation.create()
    } else {
        ColoredCharacterTypeVisualTransformation.create()
    }
    // singleLine keeps Enter from adding a newline, so the keyboard shows an action key, and its
    // Done action calls onDone.
    KeeperTextField(
        value = state.password,
        onValueChange = onPasswordChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = KeeperTypography.KeeperMonoTypography.bodyLarge,
        label = { label(stringResource(R.string.master_password)) },
        trailingIcon = {
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.clickable { onVisibilityToggle() },
                tint = MaterialTheme.colorScheme.onSurface
            )
        },
        visualTransformation = visualTransformation,
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true
    )
}
