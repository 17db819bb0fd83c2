/*
 * Draws the password generator as a stateless Compose screen: it reads everything from a
 * PasswordGeneratorUiState and reports every user action through a callback, so regeneration,
 * persistence and navigation happen in the caller. PasswordGeneratorScreen puts an app bar and
 * MainContent into a Scaffold. MainContent stacks an error dialog, a scrolling settings area and a
 * bottom button block. Which controls appear depends on the selected GeneratorType, so Password,
 * Passphrase and Pin each get a different set of switches and labels. When privacyScreenOn is set,
 * the history action, the visibility toggle and the copy button are all hidden.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperCheckbox
import com.peldenia.android_apps.keeper.compose.KeeperSlider
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PassphraseGeneratorSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PasswordGeneratorSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorType.Passphrase
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorType.Password
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorType.Pin

private val appBarHeight = 28.dp
/**
 * Entry point for the screen. Each parameter is passed straight down to the composable that raises
 * it, so the caller must turn each event into a new uiState for the change to appear.
 */
@Composable
fun PasswordGeneratorScreen(
    uiState: PasswordGeneratorUiState,
    onPasswordLengthChange: (Int) -> Unit,
    onPasswordLengthChangeFinished: () -> Unit,
    diceClicked: () -> Unit,
    switchClicked: (GeneratorSwitchType, Boolean) -> Unit,
    usePasswordClicked: () -> Unit,
    copyPasswordClicked: () -> Unit,
    closeClicked: () -> Unit,
    historyClicked: () -> Unit,
    generatorTypeClicked: (GeneratorType) -> Unit,
    errorAcknowledged: () -> Unit,
    onUseAsDefaultClicked: (Boolean) -> Unit,
    onPasswordSpecialCharClicked: (PasswordSpecialCharState, Boolean) -> Unit,
    onPassphraseSeparatorClicked: (PassphraseSeparatorSwitch) -> Unit
) {
    // The Scaffold's innerPadding goes to MainContent so the content starts below the top bar
    // instead of sliding under it.
    Scaffold(
        topBar = {
            AppBar(
                onCloseClick = closeClicked,
                onHistoryClick = historyClicked,
                showHistory = !uiState.privacyScreenOn
            )
        },

        content = { innerPadding: PaddingValues ->
            MainContent(
                modifier = Modifier.padding(innerPadding),
                state = uiState,
                onPasswordLengthChange = onPasswordLengthChange,
                onPasswordLengthChangeFinished = onPasswordLengthChangeFinished,
                diceClicked = diceClicked,
                switchClicked = switchClicked,
                usePasswordClicked = usePasswordClicked,
                copyPasswordClicked = copyPasswordClicked,
                generatorTypeClicked = generatorTypeClicked,
                errorAcknowledged = errorAcknowledged,
                onUseAsDefaultClicked = onUseAsDefaultClicked,
                onPasswordSpecialCharClicked = onPasswordSpecialCharClicked,
                onPassphraseSeparatorClicked = onPassphraseSeparatorClicked
            )
        }
    )
}

/**
 * Lays the screen out as a column that fills the space it is given.
 */
@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    state: PasswordGeneratorUiState,
    onPasswordLengthChange: (Int) -> Unit,
    onPasswordLengthChangeFinished: () -> Unit,
    diceClicked: () -> Unit,
    switchClicked: (GeneratorSwitchType, Boolean) -> Unit,
    usePasswordClicked: () -> Unit,
    copyPasswordClicked: () -> Unit,
    generatorTypeClicked: (GeneratorType) -> Unit,
    errorAcknowledged: () -> Unit,
    onUseAsDefaultClicked: (Boolean) -> Unit,
    onPasswordSpecialCharClicked: (PasswordSpecialCharState, Boolean) -> Unit,
    onPassphraseSeparatorClicked: (PassphraseSeparatorSwitch) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // The error dialog comes first in the column, but it shows only while state.error is
        // non-null, so it takes no room in the normal layout.
        ErrorDialog(
            uiState = state.error,
            onDismiss = errorAcknowledged
        )

        // weight(1f) gives the scrolling area all the height left after ButtonsContainer is
        // measured, which keeps the buttons at the bottom however long the settings list gets.
        ScrollableContent(
            modifier = Modifier.weight(1f),
            state = state,
            onPasswordLengthChange = onPasswordLengthChange,
            onPasswordLengthChangeFinished = onPasswordLengthChangeFinished,
            diceClicked = diceClicked,
            switchClicked = switchClicked,
            onUseAsDefaultClicked = onUseAsDefaultClicked,
            onPasswordSpecialCharClicked = onPasswordSpecialCharClicked,
            onPassphraseSeparatorClicked = onPassphraseSeparatorClicked,
            generatorTypeClicked = generatorTypeClicked
        )

        // ButtonsContainer has no layout of its own, so its spacers and buttons are stacked by
        // this Column.
        ButtonsContainer(
            state = state,
            usePasswordClicked = usePasswordClicked,
            copyPasswordClicked = copyPasswordClicked
        )
    }
}

// Contains the password field and the generator settings.
@Composable
private fun ScrollableContent(
    modifier: Modifier = Modifier,
    state: PasswordGeneratorUiState,
    onPasswordLengthChange: (Int) -> Unit,
    onPasswordLengthChangeFinished: () -> Unit,
    diceClicked: () -> Unit,
    switchClicked: (GeneratorSwitchType, Boolean) -> Unit,
    generatorTypeClicked: (GeneratorType) -> Unit,
    onUseAsDefaultClicked: (Boolean) -> Unit,
    onPasswordSpecialCharClicked: (PasswordSpecialCharState, Boolean) -> Unit,
    onPassphraseSeparatorClicked: (PassphraseSeparatorSwitch) -> Unit
) {
    // The scroll state is remembered here, so the scroll position survives recompositions while
    // the user toggles settings.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(Modifier.verticalScroll(rememberScrollState())),
        verticalArrangement = Arrangement.Top
    ) {
        // The strength rating is hidden for Pin. With the privacy screen on, the visibility toggle
        // is removed, so the user cannot reveal the value.
        passwordFieldAndStrengthIndicator(
            modifier = StandardHorizontalPaddingModifier(),
            password = state.password,
            isPasswordVisible = state.passwordVisible,
            rating = state.passwordScoreRating,
            regeneratePassword = diceClicked,
            showRating = state.generatorType != Pin,
            showPasswordVisibilityToggle = !state.privacyScreenOn
        )

        // The generator type selector appears only when the menu data asks for it, together with
        // its leading spacer, so there is no empty gap when it is hidden.
        if (state.generatorMenuData.displayMenu) {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))

            PasswordTypeRow(
                modifier = StandardHorizontalPaddingModifier(),
                data = state.generatorMenuData,
                onGeneratorTypeSelected = generatorTypeClicked
            )
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))

        // The same slider sets characters, words or digits. Its label resource comes from
        // getCountLabelRes and its bounds come from state.sliderRange.
        PasswordLengthSlider(
            modifier = StandardHorizontalPaddingModifier(),
            labelRes = getCountLabelRes(state.generatorType),
            range = state.sliderRange,
            value = state.passwordLengthSliderState,
            onValueChange = onPasswordLengthChange,
            onValueChangeFinished = onPasswordLengthChangeFinished
        )

        // Pin has no extra switches, so it falls through to the empty else branch and only the
        // slider applies.
        when (state.generatorType) {
            Password -> {
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))

                PasswordTunerSwitches(
                    modifier = StandardHorizontalPaddingModifier(),
                    state = state.passwordToggleState,
                    onSwitchClick = switchClicked
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_standard)))

                // The list of special characters shows only while the Symbols switch is on.
                // Turning Symbols off hides the list but leaves each character's saved state
                // alone.
                if (state.passwordToggleState.specialCharState.on) {
                    // Each tapped character is looked up again in passwordSpecialChars with first,
                    // which throws if the character is missing. The list shown and the list
                    // searched must therefore be the same.
                    PasswordSpecialCharsUi(
                        modifier = StandardHorizontalPaddingModifier(),
                        list = state.passwordSpecialChars,
                        onSymbolClick = { specialChar, enable ->
                            onPasswordSpecialCharClicked(state.passwordSpecialChars.first { it.specialChar == specialChar }, enable)
                        }
                    )
                }
            }

            Passphrase -> {
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard)))

                PassphraseTunerSwitches(
                    modifier = StandardHorizontalPaddingModifier(),
                    state = state.passphraseToggleState,
                    onSwitchClick = switchClicked
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_standard)))

                // Separator choices are passed as a whole PassphraseSeparatorSwitch, so the caller
                // decides how selecting one affects the others.
                PassphraseSeparatorsUi(
                    modifier = StandardHorizontalPaddingModifier(),
                    state = state.passphraseSeparatorState,
                    onSeparatorClicked = onPassphraseSeparatorClicked
                )
            }

            else -> {
                // no-op
            }
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.margin_standard_small)))

        // The "use as default" checkbox appears only when the state says so, below a smaller
        // spacer.
        if (state.showUseAsDefaultCheckbox) {
            UseAsDefaultSettings(
                checked = state.useAsDefaultChecked,
                onCheckedChange = onUseAsDefaultClicked
            )
        }
    }
}

/**
 * Must be a composable because it reads the padding value from MaterialTheme through the
 * KeeperPadding scope. Each call builds a new horizontal padding modifier.
 */
@Composable
private fun StandardHorizontalPaddingModifier() = Modifier.padding(
    horizontal = with(KeeperPadding) { MaterialTheme.padding.standard }
)

@Composable
private fun ButtonsContainer(
    state: PasswordGeneratorUiState,
    usePasswordClicked: () -> Unit,
    copyPasswordClicked: () -> Unit
) {
    // Buttons should take the minimum vertical space available and the ScrollableContent takes the
    // rest so the buttons are aligned on the bottom
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_standard_small)))

    // The label of the primary button follows the generator type, for example "use passphrase" in
    // Passphrase mode.
    UseButton(
        modifier = StandardHorizontalPaddingModifier(),
        type = state.generatorType,
        onClick = usePasswordClicked
    )

    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_standard)))

    // don't show COPY button if screenshots not allowed
    if (!state.privacyScreenOn) {
        CopyButton(
            modifier = StandardHorizontalPaddingModifier(),
            type = state.generatorType,
            onClick = copyPasswordClicked
        )
    }
}

/**
 * The close icon is always shown. The history action is built only when showHistory is true, and
 * the screen passes false while the privacy screen is on.
 */
@Composable
private fun AppBar(
    onCloseClick: () -> Unit,
    onHistoryClick: () -> Unit,
    showHistory: Boolean
) {
    KeeperTopAppBar(
        title = { Text(text = stringResource(id = R.string.password_generator)) },

        navigationIcon = {
            IconButton(onClick = onCloseClick) {
                Icon(
                    painter = painterResource(R.drawable.close_dialog_x_white),
                    contentDescription = null
                )
            }
        },
        actions = {
            if (showHistory) {
                IconButton(onClick = onHistoryClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_history),
                        contentDescription = stringResource(R.string.History),
                    )
                }
            }
        }
    )
}

/**
 * Passphrase mode has two switches, capitalize and number. Each one's checked and enabled flags
 * come from its own sub-state, so the caller can lock a switch without changing its value.
 */
@Composable
private fun PassphraseTunerSwitches(
    modifier: Modifier = Modifier,
    state: PassphraseToggleState,
    onSwitchClick: (GeneratorSwitchType, Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        TunerSwitch(
            label = stringResource(R.string.capitalize),
            checked = state.capitalizeState.on,
            enabled = state.capitalizeState.enabled,
            type = PassphraseGeneratorSwitch.CapitalizeSwitch,
            onSwitchClick = onSwitchClick
        )

        TunerSwitch(
            label = stringResource(R.string.Number),
            checked = state.numbersState.on,
            enabled = state.numbersState.enabled,
            type = PassphraseGeneratorSwitch.NumberSwitch,
            onSwitchClick = onSwitchClick
        )
    }
}

/**
 * Password mode has four switches for character classes. Each reports its own GeneratorSwitchType,
 * so the one onSwitchClick callback can tell them apart.
 */
@Composable
private fun PasswordTunerSwitches(
    modifier: Modifier = Modifier,
    state: PasswordToggleState,
    onSwitchClick: (GeneratorSwitchType, Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        TunerSwitch(
            label = stringResource(R.string.Lowercase),
            checked = state.lowerCaseState.on,
            enabled = state.lowerCaseState.enabled,
            type = PasswordGeneratorSwitch.LowercaseSwitch,
            onSwitchClick = onSwitchClick
        )

        TunerSwitch(
            label = stringResource(R.string.Uppercase),
            checked = state.upperCaseState.on,
            enabled = state.upperCaseState.enabled,
            type = PasswordGeneratorSwitch.UppercaseSwitch,
            onSwitchClick = onSwitchClick
        )

        TunerSwitch(
            label = stringResource(R.string.Numbers),
            checked = state.numbersState.on,
            enabled = state.numbersState.enabled,
            type = PasswordGeneratorSwitch.NumberSwitch,
            onSwitchClick = onSwitchClick
        )
        TunerSwitch(
            label = stringResource(R.string.Symbols),
            checked = state.specialCharState.on,
            enabled = state.specialCharState.enabled,
            type = PasswordGeneratorSwitch.SpecialCharSwitch,
            onSwitchClick = onSwitchClick
        )
    }
}

@Composable
private fun PasswordLengthSlider(
    modifier: Modifier = Modifier,
    labelRes: Int,
    value: Int,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Int) -> Unit,
    onValueChangeFinished: () -> Unit
) {
    // The string resource holds an "XXX" placeholder that is replaced by the current value. A
    // length of 16, for example, puts "16" where "XXX" was.
    val label = stringResource(labelRes).replace("XXX", value.toString())

    Text(
        text = label,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge
    )

    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.verticalSpacing }))

    // The slider works in Float, so the value is converted in and truncated back to Int on each
    // change. It is disabled when the range has no width, such as 4f..4f, and the caller's
    // modifier is reused so the slider lines up with its label.
    KeeperSlider(
        value = value.toFloat(),
        onValueChange = { onValueChange(it.toInt()) },
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp),
        enabled = range.start < range.endInclusive,
        onValueChangeFinished = onValueChangeFinished,
        valueRange = range
    )
}

/**
 * One labelled switch row. When the switch is toggled, its type and the new checked value are
 * passed to onSwitchClick.
 */
@Composable
private fun TunerSwitch(
    label: String,
    enabled: Boolean,
    checked: Boolean,
    type: GeneratorSwitchType,
    onSwitchClick: (GeneratorSwitchType, Boolean) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )

        // The weighted spacer takes the free space between label and switch, which pushes the
        // switch to the end of the row.
        Spacer(Modifier.weight(1f))

        // The switch is given a fixed width and scaled to 90% so it fits the compact row. When
        // enabled is false, taps do nothing and onSwitchClick is not called.
        Switch(
            checked = checked,
            onCheckedChange = { onSwitchClick(type, it) },
            modifier = Modifier
                .width(46.dp)
                .scale(0.9f),
            enabled = enabled
        )
    }
}

/**
 * The whole row, text included, is the touch target. It reports the opposite of the current
 * checked value, so tapping a checked box reports false.
 */
@Composable
private fun UseAsDefaultSettings(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // toggleable with Role.Checkbox makes accessibility services treat the row as a single
    // checkbox.
    Row(
        modifier = Modifier
            .padding(
                start = with(KeeperPadding) { MaterialTheme.padding.standard },
                bottom = with(KeeperPadding) { MaterialTheme.padding.verticalSpacing }
            )
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = { onCheckedChange(!checked) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null so the checkbox does not take clicks itself. All clicks go
        // through the row's toggleable, so one tap reports only one change.
        KeeperCheckbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(end = with(KeeperPadding) { MaterialTheme.padding.itemSpacing })
        )
        Text(
            text = stringResource(R.string.use_as_default_settings),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun UseButton(
    modifier: Modifier = Modifier,
    type: GeneratorType,
    onClick: () -> Unit
) {
    // The when has no else branch, so a new GeneratorType will not compile until this button gets
    // a label for it.
    KeeperButton(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        KeeperButtonText(
            when (type) {
                Password -> stringResource(R.string.use_password)
                Passphrase -> stringResource(R.string.use_passphrase)
                Pin -> stringResource(R.string.use_pin_code)
            }
        )
    }
}

/**
 * Mirrors UseButton, but as a text button, with copy labels for each generator type.
 */
@Composable
private fun CopyButton(
    modifier: Modifier = Modifier,
    type: GeneratorType,
    onClick: () -> Unit
) {
    KeeperTextButton(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        KeeperButtonText(
            when (type) {
                Password -> stringResource(R.string.copy_password)
                Passphrase -> stringResource(R.string.copy_passphrase)
                Pin -> stringResource(R.string.copy_pin_code)
            }
        )
    }
}

/**
 * Shows the error dialog for the current error and calls onDismiss when the user closes it.
 */
@Composable
private fun ErrorDialog(
    uiState: PasswordGeneratorError?,
    onDismiss: () -> Unit
) {
    // The flag is remembered so ErrorTypeDialog can read and change the same MutableState across
    // recompositions.
    val showDialog = remember { mutableStateOf(false) }
    // The flag is set from uiState on every recomposition, before the early return, so it also
    // becomes false when the error is cleared.
    showDialog.value = uiState != null

    // With no error, nothing more is drawn, and no dialog is built.
    uiState ?: return

    // The dialog gets the shared MutableState as openDialog, and its dismiss action passes the
    // user's dismissal to the caller through onDismiss.
    ErrorTypeDialog(
        modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
        openDialog = showDialog,
        title = uiState.title,
        text = uiState.message,
        actionButton = stringResource(R.string.OK),
        dismiss = {
            onDismiss()
        }
    )

}

/**
 * Picks the slider label resource for each generator type: character count, word count or number
 * of digits. Each label is expected to contain the "XXX" placeholder that PasswordLengthSlider
 * replaces.
 */
@StringRes
private fun getCountLabelRes(generatorType: GeneratorType): Int {
    return when (generatorType) {
        Password -> R.string.character_count
        Passphrase -> R.string.word_count
        Pin -> R.string.xxx_numbers
    }
}
