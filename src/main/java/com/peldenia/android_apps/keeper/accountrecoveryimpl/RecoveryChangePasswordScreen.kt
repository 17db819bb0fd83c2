package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.compose.CircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperThemeM2
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.util.Locale

/**
 * Public entry point with no logic of its own: it hands uiState.showProgress to CircularProgress
 * and passes every other argument unchanged to MainContent. The locale defaults to the one in
 * UserLocale.INSTANCE, and onDone defaults to doing nothing.
 */
@Composable
fun RecoveryChangePasswordScreen(
    uiState: RecoveryChangePasswordUiState,
    masterPassword: MutableState<String>,
    confirmMasterPassword: MutableState<String>,
    nextClicked: () -> Unit,
    acknowledgeToast: () -> Unit,
    locale: Locale = UserLocale.INSTANCE.locale,
    onDone: () -> Unit = {},
    getPasswordStrengthColor: (String) -> Int,
) {
    CircularProgress(uiState.showProgress) {
        MainContent(
            uiState = uiState,
            masterPassword = masterPassword,
            confirmMasterPassword = confirmMasterPassword,
            nextClicked = nextClicked,
            acknowledgeToast = acknowledgeToast,
            locale = locale,
            onDone = onDone,
            getPasswordStrengthColor = getPasswordStrengthColor
        )
    }
}

@Composable
private fun MainContent(
    uiState: RecoveryChangePasswordUiState,
    masterPassword: MutableState<String>,
    confirmMasterPassword: MutableState<String>,
    nextClicked: () -> Unit,
    acknowledgeToast: () -> Unit,
    locale: Locale,
    onDone: () -> Unit = {},
    getPasswordStrengthColor: (String) -> Int,
) {
    // Each child here is placed in order, so the Spacer heights set the vertical rhythm between
    // logo, title, fields, button and footer.
    AccountRecoveryMainViewContainerM2 {
        ToastMessage(
            toastMessage = uiState.toastMessage,
            acknowledgeToast = acknowledgeToast
        )

        AccountRecoveryKeeperLogoM2()

        Spacer(modifier = Modifier.height(height = MaterialTheme.padding.large))

        Title()

        Spacer(modifier = Modifier.height(height = MaterialTheme.padding.xLarge))

        MasterPasswordTextField(
            state = masterPassword,
            getPasswordStrengthColor = getPasswordStrengthColor,
            enabled = !uiState.showProgress
        )

        Spacer(modifier = Modifier.height(height = MaterialTheme.padding.large))

        ConfirmMasterPasswordTextField(
            state = confirmMasterPassword,
            onDone = onDone,
            enabled = !uiState.showProgress
        )

        Spacer(modifier = Modifier.height(height = MaterialTheme.padding.large))

        // Next is enabled only when no progress is running and both fields hold non-whitespace
        // text. For example, a confirm field of "   " keeps it disabled. Whether the two passwords
        // match is not checked here and is left to nextClicked.
        AccountRecoveryAuthNextButtonM2(
            enabled = !uiState.showProgress && !masterPassword.value.isBlank() && !confirmMasterPassword.value.isBlank(),
            nextClicked = nextClicked,
            locale = locale
        )

        Spacer(modifier = Modifier.weight(weight = 1f))

        Copyright(copyright = uiState.copyright)

        Spacer(modifier = Modifier.height(height = MaterialTheme.padding.standard))
    }
}

/**
 * Composes nothing while toastMessage is null. The effect is keyed on Unit, so it runs once when a
 * message enters composition. A different message that replaces a non-null one without a null in
 * between does not start it again.
 */
@Composable
private fun ToastMessage(toastMessage: String?, acknowledgeToast: () -> Unit) {
    val message = toastMessage ?: return
    val context = LocalContext.current
    LaunchedEffect(key1 = Unit) {
        DisplayUtils.makeSecureToast(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
        // Called after show() so the caller can clear the message. Once toastMessage turns null
        // this composable leaves composition, and the next message starts a fresh effect.
        acknowledgeToast()
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(id = R.string.Reset_Master_Password),
        style = MaterialTheme.typography.h5
    )
}

/**
 * Shared by both password fields. Every edit is written straight into the caller's MutableState,
 * and that state is the only source of the text shown.
 */
@Composable
private fun OutlinedPasswordField(
    modifier: Modifier = Modifier,
    state: MutableState<String>,
    placeholder: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    onDone: () -> Unit = {},
    enabled: Boolean = true
) {
    // Visibility is kept per field and saved with rememberSaveable, so the reveal toggle survives
    // configuration changes. It always starts as hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // The onValueChange and onDone lambdas are remembered against their inputs so they keep the
    // same instance across recompositions. Which keyboard action fires, Done or Next, depends on
    // the imeAction the caller put in keyboardOptions.
    OutlinedTextField(
        value = state.value,
        onValueChange = remember(state) { { state.value = it } },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        placeholder = placeholder,
        colors = colors,
        visualTransformation = when {
            // Text is masked unless the user has toggled visibility on.
            passwordVisible -> VisualTransformation.None
            else -> PasswordVisualTransformation()
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = remember(onDone) { { onDone() } },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = true,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius)),
        trailingIcon = {
            val image = when {
                // The icon reflects the current state: an open eye while the text is shown, a
                // crossed eye while it is masked.
                passwordVisible -> Icons.Filled.Visibility
                else -> Icons.Filled.VisibilityOff
            }
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                Icon(imageVector = image, contentDescription = null)
            }
        }
    )
}

@Composable
private fun MasterPasswordTextField(
    state: MutableState<String>,
    getPasswordStrengthColor: (String) -> Int,
    enabled: Boolean
) {
    Text(
        text = stringResource(id = R.string.master_password),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.height(height = MaterialTheme.padding.small))

    // The Box lets the Canvas be drawn on top of the text field and aligned to its bottom edge.
    Box {
        OutlinedPasswordField(
            state = state,
            placeholder = { Text(stringResource(id = R.string.mp_hint)) },
            colors = AccountRecoveryOutlinedPasswordFieldColorsM2(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            enabled = enabled
        )

        // Because state.value is read here, the color is recomputed on every keystroke. The
        // callback must return an ARGB color int, which Color(Int) converts below.
        val passwordStrengthColor = getPasswordStrengthColor(state.value)
        val cornerRadiusDp = dimensionResource(id = R.dimen.corner_radius)
        val strengthMeterHeight = 4.dp

        // Strength bar drawn just above the bottom edge of the field, rounded at the bottom corners
        Canvas(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 1.dp),
            onDraw = remember(cornerRadiusDp, strengthMeterHeight, passwordStrengthColor) {
                {
                    // The draw lambda is rebuilt only when the corner radius, bar height or
                    // strength color changes. Reading state.value above triggers recomposition,
                    // and a new color then yields a new lambda that is drawn.
                    val corner = CornerRadius(cornerRadiusDp.toPx(), cornerRadiusDp.toPx())
                    // The rect starts at a negative y offset, so the bar extends upward from the
                    // canvas top, which is aligned to the Box bottom. At a density of 2.5, 4.dp is
                    // 10px and the bar covers y from -10 to 0 across the full canvas width.
                    val cnFieldHeight = strengthMeterHeight.toPx()
                    with(Path()) {
                        // Only the bottom corners are rounded, using the same corner_radius
                        // dimension as the field shape. Together with the 1.dp horizontal padding,
                        // this keeps the bar inside the field outline.
                        addRoundRect(
                            RoundRect(
                                rect = Rect(
                                    offset = Offset(0f, -cnFieldHeight),
                                    size = Size(size.width, cnFieldHeight)
                                ),
                                bottomRight = corner,
                                bottomLeft = corner,
                            )
                        )
                        drawPath(
                            path = this,
                            color = Color(passwordStrengthColor),
                        )
                    }
                }
            }
        )
    }
}

/**
 * Uses ImeAction.Done, so the keyboard action calls the caller's onDone instead of moving focus as
 * the first field does.
 */
@Composable
private fun ConfirmMasterPasswordTextField(
    state: MutableState<String>,
    onDone: () -> Unit = {},
    enabled: Boolean
) {
    Text(
        text = stringResource(id = R.string.confirm_pass_text),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.height(height = MaterialTheme.padding.small))

    OutlinedPasswordField(
        state = state,
        placeholder = { Text(stringResource(id = R.string.confirm_pass_hint)) },
        colors = AccountRecoveryOutlinedPasswordFieldColorsM2(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        onDone = onDone,
        enabled = enabled
    )
}

@Composable
private fun Copyright(copyright: String) {
    Text(
        text = copyright,
        modifier = Modifier.padding(top = MaterialTheme.padding.standard),
        color = colorResource(id = R.color.reg_copyright)
    )
}

// Previews

@Composable
private fun RecoveryChangePasswordScreenPreview(
    @PreviewParameter(RecoveryChangePasswordPreviewDataProvider::class) data: RecoveryChangePasswordPreviewData
) {
    // Builds a strength-color function from PasswordStrengthMeter, rating the password and then
    // mapping the rating to an M2 color int. This gives the same (String) -> Int shape that the
    // screen expects.
    val context = LocalContext.current
    val passwordStrengthMeter = PasswordStrengthMeter()
    val getStrengthColor = { masterPassword: String ->
        passwordStrengthMeter.ratePassword(masterPassword).let { rating ->
            passwordStrengthMeter.getM2ColorInt(rating, context)
        }
    }
    PreviewKeeperThemeM2(
        R.style.Theme_Keeper_M2_Registration,
        false
    ) {
        // Both callbacks are no-ops, and locale and onDone keep their defaults, so only the layout
        // and the strength bar react to the preview data.
        RecoveryChangePasswordScreen(
            uiState = data.uiState,
            masterPassword = data.masterPassword,
            confirmMasterPassword = data.confirmMasterPassword,
            nextClicked = {},
            acknowledgeToast = {},
            getPasswordStrengthColor = getStrengthColor
        )
    }
}
