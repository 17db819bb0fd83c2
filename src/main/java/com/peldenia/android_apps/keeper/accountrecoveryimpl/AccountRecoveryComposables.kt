package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.RecoveryKeyTheme
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.google.android.material.composethemeadapter.MdcTheme
import java.util.Locale

@Composable
fun AccountRecoveryKeeperLogo() {
    // The height is fixed by a dimen and the width wraps, so the logo keeps its aspect ratio.
    Image(
        painter = painterResource(R.drawable.launch_logo),
        contentDescription = stringResource(R.string.keeper),
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.registration_keeper_logo_height))
            .wrapContentWidth()
    )
}

/**
 * @param cursorColor Color to use for the cursor in [TextField] components
 * @param disabledTextColor Text color used for [TextField] components in disabled state.
 * @param backgroundColor The container color for this [TextField] component.
 * @param focusedLabelColor Label color to be used in a focused state for [TextField] components
 * @param focusedBorderColor Border color to be used in a focused state for [OutlinedTextField] components.
 * @param trailingIconColor Icon color to be used for trailing icons in the [TextField] component.
 */
@Composable
fun AccountRecoveryRecoveryThemeTextFieldColors(
    cursorColor: Color = MaterialTheme.colors.secondaryVariant,
    disabledTextColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    backgroundColor: Color = MaterialTheme.colors.surface,
    focusedLabelColor: Color = MaterialTheme.colors.secondaryVariant,
    focusedBorderColor: Color = MaterialTheme.colors.secondaryVariant,
    trailingIconColor: Color = MaterialTheme.colors.onSurface
) = TextFieldDefaults.outlinedTextFieldColors(
    cursorColor = cursorColor,
    disabledTextColor = disabledTextColor,
    backgroundColor = backgroundColor,
    focusedBorderColor = focusedBorderColor,
    focusedLabelColor = focusedLabelColor,
    trailingIconColor = trailingIconColor,
)



/**
 * @param textColor Color to use for text in [TextField] components
 * @param backgroundColor The container color for this [TextField] component.
 * @param cursorColor Color to use for the cursor in [TextField] components
 * @param placeholderColor Placeholder color to be used [TextField] components
 * @param trailingIconColor Icon color to be used for trailing icons in the [TextField] component.
 * @param focusedBorderColor Border color to be used in a focused state for [OutlinedTextField] components.
 */
@Composable
fun AccountRecoveryMdcThemeTextFieldColors(
    textColor: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = MaterialTheme.colors.onSurface,
    cursorColor: Color = MaterialTheme.colors.secondary,
    placeholderColor: Color = colorResource(id = R.color.keeper_med_grey),
    trailingIconColor: Color = MaterialTheme.colors.primary,
    focusedBorderColor: Color = MaterialTheme.colors.onSurface,
) = TextFieldDefaults.outlinedTextFieldColors(
    textColor = textColor,
    backgroundColor = backgroundColor,
    cursorColor = cursorColor,
    placeholderColor = placeholderColor,
    trailingIconColor = trailingIconColor,
    focusedBorderColor = focusedBorderColor
)

/**
 * These are the same colors as AccountRecoveryMdcThemeTextFieldColors with its defaults, except
 * that focusedBorderColor is not set, so the focused border uses the library default.
 */
@Composable
fun AccountRecoveryMdcThemePasswordFieldColors() =
    TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.primary,
        backgroundColor = MaterialTheme.colors.onSurface,
        cursorColor = MaterialTheme.colors.secondary,
        placeholderColor = colorResource(id = R.color.keeper_med_grey),
        trailingIconColor = MaterialTheme.colors.primary
    )

@Composable
fun AccountRecoverySetupTextSelectionColors(): TextSelectionColors {
    // The selection background is onSurface at 40% alpha, so selected text stays readable over the
    // highlight.
    return TextSelectionColors(
        handleColor = MaterialTheme.colors.onSurface,
        backgroundColor = MaterialTheme.colors.onSurface.copy(alpha = .4f)
    )
}

@Composable
fun AccountRecoveryOutlinedPasswordField(
    modifier: Modifier = Modifier,
    password: MutableState<String>,
    placeholder: (@Composable () -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password
    ),
    onDone: () -> Unit = { },
    enabled: Boolean = true,
) {
    // Starts masked; rememberSaveable keeps the show/hide choice across configuration changes, but
    // it is never reset when the password text changes.
    var passwordVisible: Boolean by rememberSaveable { mutableStateOf(false) }
    // The focus manager is read during composition because the KeyboardActions callbacks are not
    // composable and cannot read CompositionLocals themselves.
    val focusManager: FocusManager = LocalFocusManager.current
    // The caller owns the password state: every edit is written straight into password.value, so
    // the field shows only what that state holds.
    OutlinedTextField(
        value = password.value,
        onValueChange = { newValue ->
            password.value = newValue
        },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = false,
        label = label,
        placeholder = placeholder,
        trailingIcon = {
            val image: ImageVector =
                if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
            IconButton(
                onClick = { passwordVisible = !passwordVisible }
            ) {
                // The icon shows the action, not the state: VisibilityOff while the text is
                // visible, Visibility while it is masked.
                Icon(
                    imageVector = image,
                    contentDescription = stringResource(id = R.string.fastfill_show_hide_description)
                )
            }
        },
        isError = false,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = { onDone() },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = true,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius)),
        colors = colors
    )
}

@Preview
@Composable
private fun MdcOutlinedPasswordFieldPreview(
    @PreviewParameter(OutlinedPasswordFieldPreviewDataProvider::class)
    data: OutlinedPasswordFieldPreviewData
) {
    // MdcTheme builds the Compose theme from the attributes of the context it gets. Wrapping the
    // context in the registration style makes the preview use those colors rather than the host
    // theme.
    MdcTheme(ContextThemeWrapper(LocalContext.current, R.style.Theme_Keeper_Registration)) {
        AccountRecoveryOutlinedPasswordField(
            password = data.password,
            placeholder = data.placeholder,
            colors = AccountRecoveryMdcThemePasswordFieldColors()
        )
    }
}

@Preview
@Composable
private fun RecoveryThemeOutlinedPasswordFieldPreview(
    @PreviewParameter(OutlinedPasswordFieldPreviewDataProvider::class)
    data: OutlinedPasswordFieldPreviewData
) {
    // The same field is rendered under RecoveryKeyTheme with the recovery-theme colors, for a
    // side-by-side comparison with the Mdc preview.
    RecoveryKeyTheme {
        AccountRecoveryOutlinedPasswordField(
            password = data.password,
            placeholder = data.placeholder,
            colors = AccountRecoveryRecoveryThemeTextFieldColors()
        )
    }
}

/**
 * Full screen Composable that sets up a scrollable, styled column layout for the main account recovery view.
 * @param outerModifier optional Modifier to be applied to the outer container
 * @param innerModifier optional Modifier to be applied to the inner composables container
 * @param content A lambda expression to provide content for the main view.
 */
@Composable
fun AccountRecoveryMainViewContainer(
    outerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    content: @Composable (ColumnScope.() -> Unit)
) {
    // The outer column fills the screen and centers the inner one, so on wide screens the content
    // stays at the capped width in the middle.
    Column(
        modifier = outerModifier
            .background(Color.Transparent)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here. innerModifier goes first, so caller modifiers sit outside
        // the width cap. Padding comes after verticalScroll, so it is inside the scrolled content
        // and scrolls with it instead of staying fixed at the edges.
        Column(
            modifier = innerModifier
                .widthIn(
                    min = 0.dp,
                    max = dimensionResource(id = R.dimen.registration_main_view_container_max_width)
                )
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(MaterialTheme.padding.standard),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content runs in the inner column's ColumnScope, so its items are centered
            // horizontally and share the width cap and scroll.
            content()
        }
    }
}

@Preview
@Composable
private fun AccountRecoveryMainViewContainerPreview() {
    RecoveryKeyTheme {
        AccountRecoveryMainViewContainer() {
            AccountRecoveryKeeperLogo()
        }
    }
}

/**
 * Next button used in the account recovery views.
 * @param nextClicked action to take when button is clicked
 * @param buttonEnabled state of button for colors
 * @param locale locale to use for button text capitalization
 */
@Composable
fun AccountRecoveryAuthNextButton(
    nextClicked: () -> Unit,
    buttonEnabled: Boolean,
    locale: Locale
) {
    // Padding is applied after height, so the vertical inset is taken out of the fixed height. The
    // visible button is the dimen height minus twice the inset.
    Button(
        onClick = nextClicked,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.registration_button_height))
            .padding(vertical = dimensionResource(R.dimen.mtrl_btn_inset)),
        enabled = buttonEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.button_color),
            contentColor = MaterialTheme.colors.primary,
            disabledBackgroundColor = MaterialTheme.colors.onSurface,
            disabledContentColor = colorResource(id = R.color.keeper_med_grey)
        )
    ) {
        // The caller's locale is used for uppercasing because case mapping depends on language;
        // for example, Turkish maps "i" to a dotted capital İ.
        Text(text = stringResource(R.string.next).uppercase(locale))
    }
}

@Preview
@Composable
private fun AccountRecoveryAuthNextButtonPreview() {
    // The registration style is wrapped around the preview context, as in the password field
    // preview, so the button colors resolve from that theme.
    MdcTheme(ContextThemeWrapper(LocalContext.current, R.style.Theme_Keeper_Registration)) {
        AccountRecoveryAuthNextButton(
            nextClicked = {},
            buttonEnabled = true,
            locale = Locale.getDefault()
        )
    }
}
